// Stand-in for the Android-PickerView library (wheel pickers): a working replacement built on
// plain Android views. One to three linked NumberPicker wheels (the second and third follow the
// choice on the first); 确定 reports the chosen positions. Items show by toString().
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> items1 = new ArrayList<>();
    private ArrayList<? extends List<T>> items2;
    private ArrayList<? extends List<? extends List<T>>> items3;
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private NumberPicker wheel1, wheel2, wheel3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    /** Three levels: options2.get(i) lists the second level under item i, options3.get(i).get(j) the third. */
    public void setPicker(ArrayList<T> options1, ArrayList<? extends List<T>> options2,
                          ArrayList<? extends List<? extends List<T>>> options3, boolean linkage) {
        // The linkage argument is ignored, so the second and third wheels always follow the first.
        // In the library, false leaves the wheels unlinked.
        items1 = options1 == null ? new ArrayList<T>() : options1;
        items2 = options2;
        items3 = options2 == null ? null : options3;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildWheels() {
        wheel1 = addWheel();
        wheel2 = items2 == null ? null : addWheel();
        wheel3 = items3 == null ? null : addWheel();
        fill(wheel1, texts(items1), selected[0], cyclic[0]);
        refreshLevel2(selected[1], selected[2]);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLevel2(0, 0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLevel3(0));
        }
    }

    private void refreshLevel2(int index2, int index3) {
        if (wheel2 != null) {
            fill(wheel2, texts(level2(wheel1.getValue())), index2, cyclic[1]);
            refreshLevel3(index3);
        }
    }

    private void refreshLevel3(int index3) {
        if (wheel3 != null) {
            fill(wheel3, texts(level3(wheel1.getValue(), wheel2.getValue())), index3, cyclic[2]);
        }
    }

    private List<T> level2(int i1) {
        return items2 == null || i1 >= items2.size() ? Collections.<T>emptyList() : items2.get(i1);
    }

    private List<? extends T> level3(int i1, int i2) {
        if (items3 == null || i1 >= items3.size() || i2 >= items3.get(i1).size()) {
            return Collections.emptyList();
        }
        return items3.get(i1).get(i2);
    }

    @Override
    protected void onConfirm() {
        if (items1.isEmpty()) {
            dismiss();
            return;
        }
        int i1 = clamp(wheel1.getValue(), items1.size());
        int i2 = wheel2 == null ? 0 : clamp(wheel2.getValue(), level2(i1).size());
        int i3 = wheel3 == null ? 0 : clamp(wheel3.getValue(), level3(i1, i2).size());
        setSelectOptions(i1, i2, i3);
        dismiss();
        if (listener != null) {
            listener.onOptionsSelect(i1, i2, i3);
        }
    }
}
