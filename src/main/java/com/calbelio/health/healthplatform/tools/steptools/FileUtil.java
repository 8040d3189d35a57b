/*
 * Appends one line per call to a log file. Reads back the tail of whichever file in a directory
 * has the greatest name, newest line first, so file names must sort in time order.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 计步日志文件：每次追加一行；读取最新一个日志文件的最后几行。
 */
public class FileUtil {

    public static void writeFile(String content, String path, String charset) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // The true flag opens the file in append mode, so earlier lines are kept. The finally
        // block closes the writer even if the write throws.
        Writer out = new OutputStreamWriter(new FileOutputStream(file, true), charset);
        try {
            out.write(content + "\n");
        } finally {
            out.close();
        }
    }

    /**
     * 目录下最新日志文件的最后n行，最新的一行在前；目录里没有日志时返回null。
     */
    public static List<String> getLastLinesByDirectory(String directory, int n) throws IOException {
        File[] files = new File(directory).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        File newest = files[0];
        for (File file : files) {
            // Names compare as plain strings, so "log_10" sorts before "log_9". Only fixed-width
            // names keep this choice chronological.
            if (file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        List<String> lines = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(newest), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                lines.add(line);
                // Keeps a sliding window of at most n lines while reading. With n = 3 and lines a
                // to e, it ends as c, d, e. An n of 0 gives an empty list.
                if (lines.size() > n) {
                    lines.remove(0);
                }
            }
        } finally {
            in.close();
        }
        // Reversing puts the newest line first: c, d, e becomes e, d, c.
        Collections.reverse(lines);
        return lines;
    }
}
