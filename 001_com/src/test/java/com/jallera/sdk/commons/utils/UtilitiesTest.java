/*
 * Unit tests for the utility classes of this package: configuration string parsing, versioning of
 * script and CSS dependencies, file checksums, extensions, temporary files and size labels,
 * workflow ordering, and image cropping, resizing and format checks. Before any test runs, the
 * class setup registers a portal module in Modules and sets a product version system property, and
 * the dependency test expects that version in its URLs. The teardown removes the property again.
 * Each test builds its own inputs and checks exact outputs.
 */
package com.jallera.sdk.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.galtefen.vdoc.sdk.Modules;
import com.galtefen.vdoc.sdk.impl.PortalModule;
import com.galtefen.vdoc.sdk.interfaces.IWorkflow;
import com.galtefen.vdoc.sdk.interfaces.ui.IWritable;
import com.galtefen.vdoc.sdk.modules.IPortalModule;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.jallera.sdk.commons.utils.ImageUtil.CropRatioStrategy;

public class UtilitiesTest {

	@BeforeClass
	public static void setUp() {
		Modules.setModule(IPortalModule.class, new PortalModule());
		// The dependency test expects this value, 7.1, to be appended to every script and
		// stylesheet path.
		System.setProperty("com.product.version", "7.1");
	}

	@AfterClass
	public static void tearDown() {
		// Cleared so that the version does not carry over to other test classes run in the same
		// JVM.
		System.clearProperty("com.product.version");
	}

	@Test
	public void configurationAsMap() {
		// The result is copied into a TreeMap so that the keys print in sorted order, whatever
		// order asMap's map iterates in. "a=1;b=2" split on ";" and then on "=" gives a→1 and b→2.
		assertEquals("{a=1, b=2}", new java.util.TreeMap<>(ConfigurationUtils.asMap("a=1;b=2", ";", "=")).toString());
	}

	@Test
	public void dependenciesGetTheProductVersion() {
		CtlAbstractNavigation navigation = new CtlAbstractNavigation() {
			// render returns null because the test only reads the dependency lists the utilities
			// fill and never renders the control.
			public IWritable render() {
				return null;
			}
		};
		DependencyUtils.addScriptDependency(navigation, "a.js");
		DependencyUtils.addCssDependency(navigation, "b.css?theme=dark");
		// A path without a query gets "?version=7.1", while one that already has "?theme=dark"
		// gets "&version=7.1" so that its existing query stays valid.
		assertEquals(Arrays.asList("a.js?version=7.1"), navigation.getScriptDependencies());
		assertEquals(Arrays.asList("b.css?theme=dark&version=7.1"), navigation.getCssDependencies());
	}

	@Test
	public void files() throws Exception {
		File file = File.createTempFile("files", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
		// 0x352441C2 is the standard CRC-32 of the three bytes "abc".
		assertEquals(Long.valueOf(0x352441C2L), FilesUtils.getFileCRC32(file));
		// The expected 16-bit value is 294, the plain sum of the byte values of 'a' (97), 'b' (98)
		// and 'c' (99).
		assertEquals(97 + 98 + 99, FilesUtils.getFileCRC16(file));
		// The File overload returns the last extension without its dot and the String overload
		// keeps the dot. A name whose only dot is its first character has no extension and gives
		// null.
		assertEquals("gz", FilesUtils.getExtension(new File("a.tar.gz")));
		assertEquals(".gz", FilesUtils.getExtension("a.tar.gz"));
		assertNull(FilesUtils.getExtension(".profile"));
		// Only the last extension is removed, so "a.tar.gz" keeps ".tar".
		assertEquals("a.tar", FilesUtils.getNameWithoutExtension(new File("a.tar.gz")));
		// The name is split into the prefix "report" and the suffix ".pdf", and the file is
		// created on disk.
		File temporary = FilesUtils.createTempFile("report.pdf");
		assertTrue(temporary.exists() && temporary.getName().startsWith("report") && temporary.getName().endsWith(".pdf"));
		temporary.delete();
		assertTrue(FilesUtils.createTempFile("a.pdf").delete());
		PortalModule module = new PortalModule();
		// 3 GiB plus 5 bytes shows as "3 GB" and 2047 bytes as "1 KB", so values are truncated to
		// whole units, not rounded. Below 1024 the raw count keeps the module's localized byte
		// label.
		assertEquals("3 GB", FilesUtils.byteCountToDisplaySize(3L * 1024 * 1024 * 1024 + 5, module));
		assertEquals("1 KB", FilesUtils.byteCountToDisplaySize(2047, module));
		assertEquals("1023 " + module.getStaticString("LG_SDKCOMMONS_FILE_BYTES"), FilesUtils.byteCountToDisplaySize(1023, module));
	}

	@Test
	public void workflowsByLifeCycleThenVersion() {
		// Status 2 must sort before 1, and 1 before 4, so life-cycle statuses are not in numeric
		// order. Within status 2, version "1.10" comes before "1.0".
		IWorkflow archived = workflow(4, "9.0"), draft = workflow(1, "3.0"), active = workflow(2, "1.0"), activeNewer = workflow(2, "1.10");
		List<IWorkflow> workflows = new ArrayList<IWorkflow>(Arrays.asList(archived, draft, active, activeNewer));
		Collections.sort(workflows, new IWorkflowLifeCycleComparator());
		assertEquals(Arrays.asList(activeNewer, active, draft, archived), workflows);
	}

	private static IWorkflow workflow(int status, String version) {
		// Implements just the two getters the comparator is expected to read.
		return new IWorkflow() {
			public int getLifeCycleStatus() {
				return status;
			}

			public String getVersionNumber() {
				return version;
			}
		};
	}

	@Test
	public void imagesCroppedByEachStrategyAndResized() {
		// Pixel (x, 0) is given the colour value x, so after a crop the colour of pixel (0, 0)
		// tells which source column the crop starts at.
		BufferedImage image = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++) {
			image.setRGB(x, 0, x);
		}
		BufferedImage center = ImageUtil.cropRatio(image, 2, CropRatioStrategy.center);
		// Ratio 2 on a 400x100 image keeps 200x100. Centred, the crop starts at column (400 - 200)
		// / 2 = 100. The mask drops the alpha byte that getRGB adds.
		assertArrayEquals(new int[] { 200, 100, 100 }, new int[] { center.getWidth(), center.getHeight(), center.getRGB(0, 0) & 0xFFFFFF });
		// Ratio 1 keeps a 100x100 square: leftTop starts at column 0 and rightBottom at 400 - 100
		// = 300.
		assertEquals(0, ImageUtil.cropRatio(image, 1, CropRatioStrategy.leftTop).getRGB(0, 0) & 0xFFFFFF);
		assertEquals(300, ImageUtil.cropRatio(image, 1, CropRatioStrategy.rightBottom).getRGB(0, 0) & 0xFFFFFF);
		// For a 100x400 image the height is cut instead: ratio 0.5 keeps width 100 and height 100
		// / 0.5 = 200.
		BufferedImage tall = ImageUtil.cropRatio(new BufferedImage(100, 400, BufferedImage.TYPE_INT_RGB), 0.5, CropRatioStrategy.center);
		assertEquals("100x200", tall.getWidth() + "x" + tall.getHeight());
		// 400 / 100 already equals ratio 4, so the same instance comes back uncropped.
		assertTrue(ImageUtil.cropRatio(image, 4, CropRatioStrategy.center) == image);

		// Fitting 400x100 into 100x100 keeps the 4:1 aspect ratio, which gives 100x25.
		BufferedImage resized = ImageUtil.resizeImageToBestSize(image, 100, 100, true);
		assertEquals("100x25", resized.getWidth() + "x" + resized.getHeight());
		// With true the image is not enlarged past its 400 width; with false it is scaled up to
		// fill 800.
		assertEquals(400, ImageUtil.resizeImageToBestSize(image, 800, 800, true).getWidth());
		assertEquals(800, ImageUtil.resizeImageToBestSize(image, 800, 800, false).getWidth());

		// canRead accepts both a format name and a MIME type.
		assertTrue(ImageUtil.canRead("png") && ImageUtil.canRead("image/jpeg") && ImageUtil.canWrite("png"));
		assertFalse(ImageUtil.canRead("xyz") || ImageUtil.canWrite("xyz"));
	}
}
