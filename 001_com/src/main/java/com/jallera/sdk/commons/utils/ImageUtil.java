/*
 * Image helpers built on Java2D and ImageIO. cropRatio trims a BufferedImage to a width-to-height
 * ratio by cutting one dimension, and buildNewPossition places the kept window according to a
 * CropRatioStrategy. resizeImageToBestSize computes one scale factor that fits the image into a
 * width and height box, then hands it to reziseImage, which draws a scaled copy with bicubic
 * interpolation. canRead and canWrite report whether ImageIO has a reader or writer for a name
 * given as a format name, MIME type or suffix.
 */
package com.jallera.sdk.commons.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class ImageUtil {

    private ImageUtil() {
    }
    
    
    /**
     * Chooses which part of the trimmed dimension survives a crop: the middle, the start, or the
     * end.
     */
    public static enum CropRatioStrategy {
        center, leftTop, rightBottom;
    }
    
    /**
     * A width-to-height ratio of one, which is a square crop.
     */
    public static final double ONE_RATIO = 1D;


    public static BufferedImage cropRatio(BufferedImage inputImage, double ratio, CropRatioStrategy cropRatioStrategy) {
        // The ratio is width over height, so a 400x300 image gives about 1.333; on an exact match
        // the input image itself is returned.
        double ratioAlreadyGood = (double)inputImage.getWidth() / inputImage.getHeight();
        
        if (ratioAlreadyGood == ratio) {
            return inputImage;
        }
        
        BufferedImage cropedImage = null;
        // A requested ratio wider than the image keeps the full width and cuts the height; for
        // 400x300 with ratio 2, newHeight is 200 and the centered y is 50.
        if (ratio > ratioAlreadyGood) {
            // Too tall for desired ratio
            int newHeight = (int)(inputImage.getWidth() / ratio);
            int y = buildNewPossition(cropRatioStrategy, newHeight, inputImage.getHeight());
            cropedImage = inputImage.getSubimage(0, y, inputImage.getWidth(), newHeight);
        } else if (ratio < ratioAlreadyGood) {
            // Too wide for desired ratio
            int newWidth = (int)(inputImage.getHeight() * ratio);
            // For 400x300 with ratio 1, newWidth is 300; x is 50 when centered and 100 for
            // rightBottom.
            int x = buildNewPossition(cropRatioStrategy, newWidth, inputImage.getWidth());
            cropedImage = inputImage.getSubimage(x, 0, newWidth, inputImage.getHeight());
        }
        
        // getSubimage shares the input's pixel data, so drawing on the crop also changes the
        // source image.
        return cropedImage;
    }

    private static int buildNewPossition(CropRatioStrategy cropRatioStrategy, int newSize, int originalSize) {
        int position;
        switch (cropRatioStrategy) {
        case center:
            // Integer division rounds down, so an odd difference trims one more pixel at the far
            // side; 301 down to 200 cuts 50 before and 51 after.
            position = (originalSize - newSize) / 2;
            break;
        case leftTop:
            position = 0;
            break;
        case rightBottom:
            position = originalSize - newSize;
            break;
        default:
            throw new IllegalArgumentException("Unimplemented crop strategy!");
        }
        return position;
    }
    
    public static BufferedImage resizeImageToBestSize(BufferedImage inputImage, float tagetMaxWidth, float tagetMaxHeight, boolean minimizeOnly, int colorType) {
        float resizeRatio = 1;
        // With minimizeOnly set, an image already within both limits keeps factor 1; otherwise the
        // factor may enlarge. For example, 800x600 into a 400x400 box is wide, the factor 0.5
        // leaves height 300 within the limit, and the result is 400x300.
        if (!minimizeOnly || inputImage.getWidth() > tagetMaxWidth || inputImage.getHeight() > tagetMaxHeight) {
            if (inputImage.getWidth() > inputImage.getHeight()) {
                //-- Wide image
                
                //-- Try to be the maximum of width authorized
                resizeRatio = tagetMaxWidth / inputImage.getWidth();
                //-- If height not good
                if (tagetMaxHeight < resizeRatio * inputImage.getHeight()) {
                    //-- Reize to Height
                    resizeRatio = tagetMaxHeight / inputImage.getHeight();
                }
                
            } else {
                //-- Get height for resize target
                resizeRatio = tagetMaxHeight / inputImage.getHeight();
                
                //-- If width not good
                if (tagetMaxWidth < resizeRatio * inputImage.getWidth()) {
                    //-- Resize to width
                    resizeRatio = tagetMaxWidth / inputImage.getWidth();
                }
            }
        }
        
        return reziseImage(inputImage, resizeRatio, colorType);
    }
    
    public static BufferedImage resizeImageToBestSize(BufferedImage inputImage, float tagetMaxWidth, float tagetMaxHeight, boolean minimizeOnly) {
        // The BufferedImage constructor rejects TYPE_CUSTOM, so it is replaced by TYPE_INT_ARGB;
        // other types are kept.
        return resizeImageToBestSize(inputImage, tagetMaxWidth, tagetMaxHeight, minimizeOnly, (inputImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : inputImage.getType()));
    }

    public static BufferedImage reziseImage(BufferedImage inputImage, float ratio, int colorType) {
        // Target sizes truncate toward zero, so 801 px at 0.5 gives 400; a factor that yields zero
        // in a dimension makes the constructor throw IllegalArgumentException.
        BufferedImage newImage = new BufferedImage((int)(inputImage.getWidth() * ratio),
                (int)(inputImage.getHeight() * ratio), colorType);
        Graphics2D graphic = newImage.createGraphics();
        try {
            graphic.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphic.drawImage(inputImage, 0, 0, (int)(inputImage.getWidth() * ratio),
                    (int)(inputImage.getHeight() * ratio), null);
        } finally {
            // Disposing in finally releases the graphics context even when drawing fails.
            graphic.dispose();
        }
        return newImage;
    }
    
    /**
     * The same string is tried as format name, MIME type and suffix, so a caller may pass any of
     * the three forms.
     */
    public static boolean canRead(String format) {
        boolean type = ImageIO.getImageReadersByFormatName(format).hasNext();
        boolean mime =  ImageIO.getImageReadersByMIMEType(format).hasNext();
        boolean suffixe = ImageIO.getImageReadersBySuffix(format).hasNext();
        return type || mime || suffixe;
    }
    
    /**
     * Checks the same three lookups as canRead, but for writers.
     */
    public static boolean canWrite(String format) {
        boolean type = ImageIO.getImageWritersByFormatName(format).hasNext();
        boolean mime =  ImageIO.getImageWritersByMIMEType(format).hasNext();
        boolean suffixe = ImageIO.getImageWritersBySuffix(format).hasNext();
        return type || mime || suffixe;
    }
    
}
