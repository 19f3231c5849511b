/*
 * Turns a luminance image into black and white bits for ZXing decoding, using a histogram
 * threshold. Both public methods count pixels into 32 buckets of 8 luminance levels, pick a
 * threshold with otsuThreshold, and mark pixels darker than that threshold as black. getBlackRow
 * thresholds a single row after a three-pixel sharpening step. getBlackMatrix builds its histogram
 * from samples in the middle of the image and applies one threshold to every pixel. The luminance
 * buffer and the histogram are instance fields reused by every call, so one instance must not be
 * used from two threads at once.
 */
package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public class OtsuBinarizer extends Binarizer
{
    /**
     * Initial zero-length buffer that resetBuffers replaces on first use.
     */
    private static final byte[] EMPTY_ROW = new byte[0];
    /**
     * Each bucket covers 8 levels: a pixel p falls in bucket p >> 3, so 200 goes to bucket 25.
     */
    private static final int BUCKET_COUNT = 32;
    /**
     * Narrower rows skip sharpening, which needs both a left and a right neighbour.
     */
    private static final int MIN_WIDTH = 3;
    /**
     * Sampling splits the image into fifths: rows at 1/5 through 4/5 of the height, and columns
     * from 1/5 to just under 4/5 of the width.
     */
    private static final int BLOCK_SIZE = 5;

    private byte[] luminances = EMPTY_ROW;
    private final int[] buckets = new int[BUCKET_COUNT];

    public OtsuBinarizer(LuminanceSource source)
    {
        super(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row)
    {
        LuminanceSource source = getLuminanceSource();
        int size = source.getWidth();
        // Reuses the caller's row, cleared, when it is large enough; otherwise a new one is
        // allocated.
        if (row == null || row.getSize() < size)
        {
            row = new BitArray(size);
        }
        else
        {
            row.clear();
        }
        resetBuffers(size);
        // Uses the returned array, which getRow may allocate instead of filling the supplied
        // buffer.
        byte[] rowPixels = source.getRow(y, luminances);

        for (int x = 0; x < size; ++x)
        {
            int pixel = rowPixels[x] & 0xff;
            ++buckets[pixel >> 3];
        }
        // Throws NotFoundException, through otsuThreshold, when the row has no two well-separated
        // peaks.
        int blackPoint = otsuThreshold(buckets);

        if (size < MIN_WIDTH)
        {
            for (int x = 0; x < size; x++)
            {
                int pixel = rowPixels[x] & 0xff;
                if (pixel < blackPoint)
                {
                    row.set(x);
                }
            }
        }
        else
        {
            // simple sharpening: 4 * center - left - right
            int left = rowPixels[0] & 0xff;
            int center = rowPixels[1] & 0xff;
            for (int x = 1; x < size - 1; x++)
            {
                int right = rowPixels[x + 1] & 0xff;
                // A flat run of value v gives 4v - 2v = 2v, which halves back to v, so it is
                // judged like the raw pixel. A pixel of 50 between two of 100 gives 200 - 200 = 0,
                // far below the threshold. The first and last pixels are never marked in this
                // branch.
                int sharpened = (center << 2) - left - right;
                if (sharpened / 2 < blackPoint)
                {
                    row.set(x);
                }
                // Slides the three-pixel window one step to the right.
                left = center;
                center = right;
            }
        }
        return row;
    }

    @Override
    public BitMatrix getBlackMatrix()
    {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);

        resetBuffers(width);

        // sample the central part of four rows to build the histogram
        for (int cy = 1; cy < BLOCK_SIZE; cy++)
        {
            // For a height of 100 this samples rows 20, 40, 60 and 80.
            int top = (cy * height) / BLOCK_SIZE;
            byte[] rowPixels = source.getRow(top, luminances);

            // With a width of 100 the columns run from 20 to 79.
            int right = (width << 2) / BLOCK_SIZE;
            for (int cx = width / BLOCK_SIZE; cx < right; cx++)
            {
                int pixel = rowPixels[cx] & 0xff;
                ++buckets[pixel >> 3];
            }
        }

        // One threshold for the whole image, taken from the sample; throws NotFoundException when
        // the sample lacks two separated peaks.
        int threshold = otsuThreshold(buckets);

        // getMatrix is row-major with width bytes per row, hence the cy * width offset.
        byte[] pixels = source.getMatrix();
        for (int cy = 0; cy < height; cy++)
        {
            int offset = cy * width;
            for (int cx = 0; cx < width; cx++)
            {
                int pixel = pixels[offset + cx] & 0xff;
                if (pixel < threshold)
                {
                    matrix.set(cx, cy);
                }
            }
        }
        return matrix;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source)
    {
        return new OtsuBinarizer(source);
    }

    /**
     * Grows the luminance buffer only when it is too small, and always zeroes the histogram so
     * each call counts from scratch.
     */
    private void resetBuffers(int width)
    {
        if (luminances.length < width)
        {
            luminances = new byte[width];
        }
        for (int x = 0; x < BUCKET_COUNT; x++)
        {
            buckets[x] = 0;
        }
    }

    /**
     * Chooses a dark/light split from the bucket histogram and returns it as a luminance value.
     */
    private static int otsuThreshold(int[] buckets)
    {
        try
        {
            // maxBucketCount and max track the same largest count; on ties the first such bucket
            // becomes firstPeak.
            int maxBucketCount = 0;
            int max = 0;
            int firstPeak = 0;
            int length = buckets.length;
            for (int i = 0; i < length; i++)
            {
                if (buckets[i] > maxBucketCount)
                {
                    maxBucketCount = buckets[i];
                    firstPeak = i;
                }
                if (buckets[i] > max)
                {
                    max = buckets[i];
                }
            }
            // The second peak maximises count times squared distance from the first, so a small
            // but distant hump beats a tall neighbour. With the first peak at 4, 10 pixels at
            // bucket 24 score 4000, while 100 pixels at bucket 6 score only 400.
            int secondPeak = 0;
            int secondPeakScore = 0;
            for (int i = 0; i < length; i++)
            {
                int distance = i - firstPeak;
                int score = buckets[i] * distance * distance;
                if (score > secondPeakScore)
                {
                    secondPeak = i;
                    secondPeakScore = score;
                }
            }
            if (firstPeak > secondPeak)
            {
                int temp = firstPeak;
                firstPeak = secondPeak;
                secondPeak = temp;
            }
            // Peaks no more than length / 16 = 2 buckets apart give no usable split. This includes
            // an all-zero histogram, where both peaks stay at 0.
            if (secondPeak - firstPeak <= length / 16)
            {
                throw NotFoundException.getNotFoundInstance();
            }

            int bestValley = secondPeak - 1;
            int bestValleyScore = -1;
            for (int i = secondPeak - 1; i > firstPeak; i--)
            {
                int fromFirst = i - firstPeak;
                // Favours low counts far from the first peak: the squared distance from the first
                // peak, times the distance to the second, times (max - count).
                int score = fromFirst * fromFirst * (secondPeak - i) * (max - buckets[i]);
                if (score > bestValleyScore)
                {
                    bestValley = i;
                    bestValleyScore = score;
                }
            }
            // Converts the bucket index back to luminance: bucket 12 gives 96, the lowest level in
            // that bucket.
            return bestValley << 3;
        }
        catch (Throwable thrown)
        {
            // Rethrows the caught throwable unchanged, including the checked NotFoundException,
            // even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
        // throwable leave without a throws clause.
        throw (T) thrown;
    }
}
