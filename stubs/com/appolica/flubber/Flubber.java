/*
 * Replacement for the Flubber animation library, which no registry here serves, written from this
 * app's calls: Flubber.with().animation(preset).repeatCount(n).duration(ms).createFor(view) builds
 * a real Animator on the view. FLASH blinks its alpha, WOBBLE shakes it from side to side and
 * MORPH squashes and stretches it.
 */
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class Flubber {
    /**
     * This stub's enum holds just three presets, while the Flubber library offers many more; a
     * preset beyond these needs its own case in createFor.
     */
    public enum AnimationPreset { FLASH, WOBBLE, MORPH }

    private Flubber() {
    }

    public static AnimationBody with() {
        return new AnimationBody();
    }

    public static final class AnimationBody {
        private AnimationPreset animation;
        private int repeatCount;
        private long duration;

        public AnimationBody animation(AnimationPreset animation) {
            this.animation = animation;
            return this;
        }

        public AnimationBody repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBody duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Animator createFor(View view) {
            float shake = 12 * view.getResources().getDisplayMetrics().density;
            PropertyValuesHolder[] values;
            switch (animation) {
                case FLASH:
                    values = new PropertyValuesHolder[] {
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f, 1f, 0f, 1f)};
                    break;
                case WOBBLE:
                    values = new PropertyValuesHolder[] {PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                            0f, -shake, shake, -shake / 2, shake / 2, 0f)};
                    break;
                default: // MORPH
                    values = new PropertyValuesHolder[] {
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.25f, 0.75f, 1.15f, 1f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f, 1.25f, 0.85f, 1f)};
            }
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            return animator;
        }
    }
}
