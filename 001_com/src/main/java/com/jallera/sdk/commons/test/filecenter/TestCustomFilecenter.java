/*
 * Bulk-loads files through a custom library module and logs how long each one takes. The bytes of
 * one local file are read once and reused for 2001 files, numbered 41000 to 43000. Each file goes
 * into a randomly picked subfolder, gets the "spacedefinition" resource definition, then ten
 * fields. The module is initialized before any lookup and released in the finally block.
 */
package com.jallera.sdk.commons.test.filecenter;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.exceptions.SDKException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IResourceDefinition;
import com.galtefen.vdoc.sdk.modules.ILibraryModule;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.galtefen.vdoc.sdk.utils.StreamUtils;
import com.jallera.sdk.commons.io.FileCenter.module.CustomPortalLibraryModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Test;

public class TestCustomFilecenter {

    private static Logger LOG = Logger.getLogger(TestCustomFilecenter.class);

    @Test
    public void testBulkInsert() {

        FileInputStream fis = null;
        ILibraryModule libraryModule = new CustomPortalLibraryModule();
        try {
            fis = new FileInputStream("d:/temp/fake.txt");
            byte[] tabBytes = StreamUtils.toByteArray(fis);
            // Initialization comes before the context, library and definition lookups that follow.
            libraryModule.initialize(null);

            IContext context = libraryModule.getContextByLogin("sysadmin");
            ILibrary library = libraryModule.getLibrary(context, "Space1");
            IResourceDefinition resourceDefinition = libraryModule.getResourceDefinition(context, library, "spacedefinition");
            // Both bounds are inclusive, so 43000 - 41000 + 1 = 2001 files are created.
            for (int i = 41000; i <= 43000; i++) {
                long startTime = System.currentTimeMillis();
                IFile file = libraryModule.createFile(context, this.getRandomFolder(libraryModule, library, context), "File " + i + ".txt", "", tabBytes);
                // Only the definition change is wrapped in a transaction; the ten setValue calls
                // run after the commit.
                libraryModule.beginTransaction();
                file.setDefinition(resourceDefinition);
                libraryModule.commitTransaction();
                for (int j = 1; j <= 10; j++) {
                    libraryModule.setValue(context, file, "champ" + j, "champ" + j);
                }

                // The millisecond difference is divided by 1000.0 to give seconds as a decimal,
                // e.g. 1500 ms logs 1.5.
                LOG.error("Total elapsed time is :" + ((System.currentTimeMillis() - startTime) / 1000.0));

            }
        } catch (LibraryModuleException | IOException e) {
            LOG.error(e);
            // Wrapping in SDKException makes the test fail, and the finally block still closes the
            // stream and releases the module.
            throw new SDKException(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOG.error(e);
                }
            }
            Modules.releaseModule(libraryModule);
        }
    }

    private IFolder getRandomFolder(ILibraryModule libraryModule, ILibrary library, IContext context) throws LibraryModuleException {
        Random randomGenerator = new Random();
        // Picks "RootFolder0" to "RootFolder99", then "SubFolder0" to "SubFolder49" under it.
        IFolder folder = libraryModule.getFolder(context, library, "RootFolder" + randomGenerator.nextInt(100));
        return libraryModule.getFolder(context, folder, "SubFolder" + randomGenerator.nextInt(50));
    }

}
