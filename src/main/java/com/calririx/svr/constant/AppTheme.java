package com.calririx.svr.constant;

import com.calririx.svr.R;

/**
 * The app's themes; each applies the style of the same name.
 */
public enum AppTheme {
    DefaultTheme(R.style.DefaultTheme), Black(R.style.Black), LightBlack(R.style.LightBlack), Red(R.style.Red),
    Pink(R.style.Pink), Purple(R.style.Purple), DeepPurple(R.style.DeepPurple), Indigo(R.style.Indigo), Blue(R.style.Blue),
    LightBlue(R.style.LightBlue), Cyan(R.style.Cyan), Teal(R.style.Teal), Green(R.style.Green), LightGreen(R.style.LightGreen),
    Lime(R.style.Lime), Yellow(R.style.Yellow), Amber(R.style.Amber), Orange(R.style.Orange), DeepOrange(R.style.DeepOrange),
    Brown(R.style.Brown), BlueGrey(R.style.BlueGrey);

    private final int style;

    AppTheme(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** The style of the theme of that name; the default theme's for any other name. */
    public static int styleOf(String name) {
        for (AppTheme theme : values()) {
            if (theme.name().equals(name)) return theme.style;
        }
        return DefaultTheme.style;
    }
}
