/*
 * Desktop generator that writes dimens.xml with dp_1 to dp_360 and sp_1 to sp_360, each scaling a
 * 750-unit design size onto a 360dp width.
 */
package com.galdevo.richinmed.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * 根据UI要求生成所有的dp和sp
 */
public class DimenUtils {

    private static final int SW_360 = 360;
    private static final int UI_SIZE = 750;


    /**
     * Run from the project root: writes src/main/res/values/dimens.xml (relative to the working
     * directory), overwriting any existing one.
     */
    public static void main(String[] args) {
        File file = new File("./src/main/res/values/dimens.xml");
        // Creates the missing res/values folders so FileWriter can open the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        stringBuffer.append("\r\n");
        stringBuffer.append("<resources>");
        stringBuffer.append("\r\n");
        for (int i = 0; i < SW_360; i++) {
            stringBuffer.append("\t");
            stringBuffer.append("<dimen name=\"dp_");
            stringBuffer.append(i + 1);
            stringBuffer.append("\">");
            // Scales by 360/750 = 0.48, so dp_100 becomes 48.00 and dp_360 becomes 172.80; the sp
            // entry reuses the same value.
            float dp = (i + 1) * (float) SW_360 / UI_SIZE;
            // Locale.US keeps a dot as the decimal separator, which resource XML needs, whatever
            // the machine's locale.
            stringBuffer.append(String.format(Locale.US, "%.02f", dp));
            stringBuffer.append("dp</dimen>");
            stringBuffer.append("\r\n");

            stringBuffer.append("\t");
            stringBuffer.append("<dimen name=\"sp_");
            stringBuffer.append(i + 1);
            stringBuffer.append("\">");
            stringBuffer.append(String.format(Locale.US, "%.02f", dp));
            stringBuffer.append("sp</dimen>");
            stringBuffer.append("\r\n");
        }

        stringBuffer.append("</resources>");


        PrintWriter pWriter = null;
        try {
            // 写文本
            pWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            // println writes the buffer's text plus a trailing line separator; the lines inside
            // use CRLF.
            pWriter.println(stringBuffer);
        } catch (IOException e) {
            // On a write failure only the stack trace is printed, and the file may be missing or
            // partial.
            e.printStackTrace();
        } finally {
            if (pWriter != null) {
                pWriter.close();
            }
        }

    }
}
