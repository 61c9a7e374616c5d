/*
 * Tests Md5Utils on a string and on a file with the same content. It also runs DimenUtils's main
 * method in a child JVM inside a temporary folder and checks the dimens.xml that it writes.
 */
package com.galdevo.richinmed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void md5KeepsTheLeadingZerosOfADigest() throws Exception {
        // The expected digest starts with "0", so a conversion that drops leading zeros would give
        // 31 characters and fail.
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", Md5Utils.getMd5("27"));
        File file = folder.newFile();
        Files.write(file.toPath(), "27".getBytes(StandardCharsets.UTF_8));
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", Md5Utils.getFileMd5(file));
    }

    @Test
    public void dimenUtilsWritesDimensXmlUnderTheFolderItRunsIn() throws Exception {
        File java = new File(System.getProperty("java.home"), "bin/java");
        // The child JVM uses the test's classpath and runs in the temporary folder, so the
        // relative output path lands there. The German locale uses a comma as its decimal
        // separator, so locale-dependent formatting would fail the dot checks below.
        Process process = new ProcessBuilder(java.getPath(), "-Duser.language=de", "-Duser.country=DE", "-cp", System.getProperty("java.class.path"), DimenUtils.class.getName())
                .directory(folder.getRoot()).inheritIO().start();
        assertEquals(0, process.waitFor());
        Path dimens = folder.getRoot().toPath().resolve("src/main/res/values/dimens.xml");
        String xml = new String(Files.readAllBytes(dimens), StandardCharsets.UTF_8);
        // Both lines show the same factor: 36.00 / 75 = 0.48, and 360 × 0.48 = 172.80.
        assertTrue(xml.contains("<dimen name=\"dp_75\">36.00dp</dimen>"));
        assertTrue(xml.contains("<dimen name=\"sp_360\">172.80sp</dimen>"));
        assertTrue(xml.trim().endsWith("</resources>"));
    }
}
