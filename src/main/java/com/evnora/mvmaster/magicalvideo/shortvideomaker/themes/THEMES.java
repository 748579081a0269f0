/*
 * Lists video themes as enum constants, each overriding four abstract methods. The single
 * constant, Shine, supplies a list holding the CIRCLE_OUT transition effect, a drawable resource
 * and a raw music resource. Each constant passes a display name to the constructor, and getName
 * returns it.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.themes;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch.FinalMaskBitmap;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;

public enum THEMES {

    Shine("Shine") {

        @Override
        public ArrayList<FinalMaskBitmap.EFFECT> getTheme() {
            // A new list is built on every call, so a caller can change the returned list without
            // affecting later calls.
            ArrayList<FinalMaskBitmap.EFFECT> themeArray = new ArrayList<>();

            themeArray.add(FinalMaskBitmap.EFFECT.CIRCLE_OUT);
            return themeArray;
        }

        @Override
        public int getThemeDrawable() {
            return R.drawable.all_animation_2;
        }

        @Override
        public int getThemeMusic() {
            return R.raw._1;
        }

        @Override
        public ArrayList<FinalMaskBitmap.EFFECT> getTheme(ArrayList<FinalMaskBitmap.EFFECT> effects) {
            return null;
        }

    };


    String name = "";

    THEMES(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract ArrayList<FinalMaskBitmap.EFFECT> getTheme();

    public abstract int getThemeDrawable();

    public abstract int getThemeMusic();

    public abstract ArrayList<FinalMaskBitmap.EFFECT> getTheme(ArrayList<FinalMaskBitmap.EFFECT> effects);
}
