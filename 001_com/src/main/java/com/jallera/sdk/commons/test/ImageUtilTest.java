/*
 * Reads one JPEG from a fixed local path and crops it three times with the same ratio under three
 * of ImageUtil's crop strategies. Each result is written beside the source for visual inspection.
 * Nothing is asserted, so the test fails only on an exception, such as an unreadable input file.
 */
package com.jallera.sdk.commons.test;

import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.utils.ImageUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilTest {
	private static final Logger	LOG	= Logger.getLogger(ImageUtilTest.class);
	
	@Test
	public void testCropRatio() throws IOException {
		BufferedImage bufferedImage = ImageIO.read(new File("d:/img.jpeg"));
		
		// The ratio is 0.125 in all three calls, so the three output files differ only by the crop
		// strategy.
		BufferedImage centerCropedImage = ImageUtil.cropRatio(bufferedImage, 0.125, ImageUtil.CropRatioStrategy.center);
		ImageIO.write(centerCropedImage, "jpeg", new File("d:/centerCropedImg.jpeg"));
		
		BufferedImage leftTopCropedImage = ImageUtil.cropRatio(bufferedImage, 0.125, ImageUtil.CropRatioStrategy.leftTop);
		ImageIO.write(leftTopCropedImage, "jpeg", new File("d:/leftTopCropedImg.jpeg"));

		BufferedImage rightBottomCropedImage = ImageUtil.cropRatio(bufferedImage, 0.125, ImageUtil.CropRatioStrategy.rightBottom);
		ImageIO.write(rightBottomCropedImage, "jpeg", new File("d:/rightBottomCropedImg.jpeg"));
	}
}
