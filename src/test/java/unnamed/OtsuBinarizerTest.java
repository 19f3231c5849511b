/*
 * Checks that OtsuBinarizer turns rendered barcodes back into bits that ZXing can decode. The QR
 * reader asks the binarizer for the whole black matrix, while the Code 128 reader asks for single
 * black rows, so both paths are exercised from one pixel helper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

public class OtsuBinarizerTest {
    private static BinaryBitmap bitmap(BitMatrix code) {
        int width = code.getWidth(), height = code.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque dark grey and clear ones light grey, so the binarizer
                // must split two mid-range levels rather than pure black and white.
                pixels[y * width + x] = code.get(x, y) ? 0xFF202020 : 0xFFE0E0E0;
            }
        }
        return new BinaryBitmap(new OtsuBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesQrCodeThroughBlackMatrix() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("trip 42", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals("trip 42", new QRCodeReader().decode(bitmap(code)).getText());
    }

    @Test
    public void decodesCode128ThroughBlackRow() throws Exception {
        BitMatrix code = new Code128Writer().encode("DRV-2026", BarcodeFormat.CODE_128, 300, 60);
        assertEquals("DRV-2026", new Code128Reader().decode(bitmap(code)).getText());
    }

    @Test(expected = NotFoundException.class)
    public void flatImageIsNotFound() throws Exception {
        // A new BitMatrix is all clear, so every pixel is the same light grey with no contrast,
        // and the reader must give NotFoundException instead of a decode.
        new QRCodeReader().decode(bitmap(new BitMatrix(120, 120)));
    }
}
