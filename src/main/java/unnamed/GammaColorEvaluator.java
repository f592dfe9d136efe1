/*
 * Blends two ARGB colors for property animations, mixing red, green and blue in linear light
 * rather than directly on the stored values. A single shared instance is exposed.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator<Integer> {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float f, Integer num, Integer num2) {
        // Alpha is interpolated as it is stored. Each color channel is scaled to 0..1 and raised
        // to 2.2 to linearize it before mixing.
        float intValue = ((float) ((num.intValue() >> 24) & 255)) / 255.0f;
        float pow = (float) Math.pow((double) (((float) ((num.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow2 = (float) Math.pow((double) (((float) ((num.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow3 = (float) Math.pow((double) (((float) (num.intValue() & 255)) / 255.0f), 2.2d);
        float pow4 = (float) Math.pow((double) (((float) ((num2.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow5 = (float) Math.pow((double) (((float) ((num2.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow6 = (float) Math.pow((double) (((float) (num2.intValue() & 255)) / 255.0f), 2.2d);
        float pow7 = (((float) ((num2.intValue() >> 24) & 255)) / 255.0f) - intValue;
        // The mix is raised to 1/2.2 to return to the stored encoding. For example, black to white
        // at f = 0.5 gives 0.5^(1/2.2) ≈ 0.73, so each channel becomes 186 instead of 128.
        float pow8 = (float) Math.pow((double) (((pow4 - pow) * f) + pow), 0.45454545454545453d) * 255.0f;
        float pow9 = (float) Math.pow((double) (((pow5 - pow2) * f) + pow2), 0.45454545454545453d) * 255.0f;
        float pow10 = (float) Math.pow((double) (((pow6 - pow3) * f) + pow3), 0.45454545454545453d) * 255.0f;
        float f2 = ((pow7 * f) + intValue) * 255.0f;
        int round = (Math.round(f2) << 24) | ((Math.round(pow8) << 16) | (Math.round(pow9) << 8));
        return Integer.valueOf(round | Math.round(pow10));
    }
}
