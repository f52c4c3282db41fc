/*
 * Calls TemporaryUtils to create temporary folders and files with arguments 0 and 300. The last
 * call uses a "testFolder" directory made under the parent temporary folder.
 */
package com.jallera.sdk.commons.test.temporary;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.utils.TemporaryUtils;

import java.io.File;

import org.junit.Test;

public class TestTemporary {

    private static Logger LOG = Logger.getLogger(TestTemporary.class);

    @Test
    public void testCreateTemporaryFolder() {
        TemporaryUtils.createTemporaryFolder(0L);
        TemporaryUtils.createTemporaryFolder(300L);
    }

    @Test
    public void testCreateTemporaryFile() {
        // Création d'un dossier parent de test
        File parentFolder = new File(TemporaryUtils.getParentTemporaryFolder() + "/testFolder");
        // Creates any missing parent directories; the boolean result is ignored.
        parentFolder.mkdirs();
        TemporaryUtils.createTemporaryFile(0L);
        TemporaryUtils.createTemporaryFile(300L);
        TemporaryUtils.createTemporaryFile(parentFolder, 300L);
    }
}
