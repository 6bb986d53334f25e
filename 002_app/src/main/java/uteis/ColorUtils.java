/*
 * Static helpers compute integer hue, value and saturation percentages from RGB, and build colours
 * by averaging, interpolating, lightening, darkening and tone adjustment. adjustTone chains
 * several of them: it lightens or darkens, then asks findColorAtHue for a reference colour at the
 * original hue, then moves each channel relative to it. findColorAtHue searches by repeatedly
 * calling the integer hue function. The instance method adjustColor instead reads boost, curve and
 * dim settings from fields and returns a packed ARGB int. hueDegrees reuses one static float array
 * on every call.
 */
package uteis;

import java.awt.Color;

/**
 * Conjunto de variantes de algoritmos para manipulação de cores.
 */
public class ColorUtils {

    /**
     * Each code marks which channel is largest and which is in the middle. hue() uses it to pick
     * the 60-degree band and its offset, and findColorAtHue uses it to pick the channel order.
     */
    private static final int SECTOR_RED_MAX = 1;
    private static final int SECTOR_GREEN_MAX = 2;
    private static final int SECTOR_BLUE_MAX = 3;
    private static final int SECTOR_YELLOW_MAX = 4;
    private static final int SECTOR_CYAN_MAX = 5;
    private static final int SECTOR_MAGENTA_MAX = 6;

    /**
     * Shared by every hueDegrees call, which hands it to Color.RGBtoHSB to fill and then reads
     * index 0.
     */
    private static float[] hsbBuffer = new float[3];

    /**
     * When set, adjustColor returns an input with equal channels as that same gray, unless
     * brightnessAdjust is exactly 100 or -100.
     */
    private boolean keepGrays;
    private int percent;
    /**
     * Signed percentage: 100 and -100 return white and black at once; other values move mid toward
     * 255 or toward 0.
     */
    private int brightnessAdjust;
    /**
     * Level a channel takes at mid 127 when its use*Curve flag is set. With percent 100 the
     * channel follows a straight line from 0 up to this level and from it up to 255.
     */
    private int redCurve;
    private int greenCurve;
    private int blueCurve;
    /**
     * Tested in red, green, blue order in adjustColor, so only the first set flag takes effect.
     * The curve and dim flag groups below follow the same rule.
     */
    private boolean boostRed;
    private boolean boostGreen;
    private boolean boostBlue;
    private boolean useRedCurve;
    private boolean useGreenCurve;
    private boolean useBlueCurve;
    private boolean dimRed;
    private boolean dimGreen;
    private boolean dimBlue;

    /**
     * Each channel mean is rounded half up, e.g. red 10 and 13 gives 11.5, stored as 12. The
     * three-argument constructor makes the result opaque.
     */
    public static Color average(Color c1, Color c2) {
        int r;
        int g;
        int b;

        r = (int) Math.round((c1.getRed() + c2.getRed()) / 2.0);
        g = (int) Math.round((c1.getGreen() + c2.getGreen()) / 2.0);
        b = (int) Math.round((c1.getBlue() + c2.getBlue()) / 2.0);

        return new Color(r, g, b);
    }

    /**
     * Uma forma um tanto tosca de gerar uma cor intermediária entre outras duas
     * (<code>color1</code> e <code>color2</code>), proporcionalmente
     * definida pela posição de <code>x</code> contida entre 0 e
     * <code>maximo</code>.
     */
    public static Color interpolate(Color color1, Color color2, int maximo,
            int x) {
        double perc;
        double perc1;
        int red;
        int green;
        int blue;

        if (x == 0) {
            return color1;
        } else {
            if (x == maximo) {
                return color2;
            }
        }

        // color2 is weighted by 1.1*x/maximo and color1 by the remainder. E.g. maximo 10, x 5:
        // perc 0.55, so red 0 and 200 give 110.
        perc = (double) (x * 1.1) / maximo;
        perc1 = 1.0 - perc;

        red = (int) Math.round((color1.getRed() * perc1) + (color2.getRed() * perc));
        green = (int) Math.round((color1.getGreen() * perc1) + (color2.getGreen() * perc));
        blue = (int) Math.round((color1.getBlue() * perc1) + (color2.getBlue() * perc));

        return new Color(red, green, blue);
    }

    /**
     * Classifies the colour into a sector and rebuilds its outer channels. It then walks the
     * middle channel up from mid and, if needed, down from mid. It looks for the exact target hue,
     * or for two neighbouring steps whose hues lie on either side of it. If neither walk succeeds,
     * it uses the middle value whose hue came closest.
     */
    private static Color findColorAtHue(Color color, int hue) {
        int r1 = color.getRed(), g1 = color.getGreen(), b1 = color.getBlue();
        int mid = 0, min = 0, max = 0;
        int type = 1;

        // Equal channels have no hue to search for, so the colour comes back unchanged.
        if (r1 == g1 && r1 == b1) {
            return color;
        }
        // When channels tie for largest, red wins over green and green over blue. When the two
        // smaller channels tie, they are placed so the one listed first is mid.
        if (r1 >= g1 && r1 >= b1) {
            max = r1;
            if (g1 == b1) {
                type = SECTOR_RED_MAX;
                mid = g1;
                min = b1;
            } else {
                if (g1 > b1) {
                    type = SECTOR_RED_MAX;
                    mid = g1;
                    min = b1;
                } else {
                    type = SECTOR_GREEN_MAX;
                    min = g1;
                    mid = b1;
                }
            }
        } else {
            if (g1 >= r1 && g1 >= b1) {
                max = g1;
                if (r1 == b1) {
                    type = SECTOR_YELLOW_MAX;
                    mid = r1;
                    min = b1;
                } else {
                    if (r1 > b1) {
                        type = SECTOR_YELLOW_MAX;
                        mid = r1;
                        min = b1;
                    } else {
                        type = SECTOR_BLUE_MAX;
                        min = r1;
                        mid = b1;
                    }
                }
            } else {
                if (b1 >= r1 && b1 >= g1) {
                    max = b1;
                    if (r1 == g1) {
                        type = SECTOR_CYAN_MAX;
                        mid = r1;
                        min = g1;
                    } else {
                        if (r1 > g1) {
                            type = SECTOR_CYAN_MAX;
                            mid = r1;
                            min = g1;
                        } else {
                            type = SECTOR_MAGENTA_MAX;
                            min = r1;
                            mid = g1;
                        }
                    }
                }
            }

        }

        // A colour with its smallest channel at 0 returns unchanged before any search.
        if (min == 0) {
            return color;
        }
        // r1 e b1 passam a guardar os componentes extremos; g1 percorre os
        // valores do componente intermediário a partir de mid
        r1 = Math.min(255, max + min);
        g1 = mid;
        b1 = Math.max(0, (max + min) - 255);

        int hueEstimation;
        int closestG = 0;

        // Starting at 360 makes sure the first estimate inside a walk becomes the closest match.
        int dist = 360;

        Color result = null;

        // Every case runs the same two walks. Only the order in which r1, g1 and b1 go into hue()
        // and the Color constructor differs, to match the sector's channel layout.
        switch (type) {
            case SECTOR_RED_MAX:
                hueEstimation = hue(r1, g1, b1);
                int prevHue = hueEstimation;
                // The upward walk returns on an exact hit or a crossing. When g1 reaches 256 it
                // breaks out before that value is checked or recorded.
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(r1, g1, b1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(r1, g1, b1);
                        } else {
                            // The hue minus the target changed sign between two consecutive steps,
                            // so the target lies between them and the later step is returned. E.g.
                            // target 30, previous 29, current 31.
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(r1, g1, b1);
                            }
                        }
                    }

                    // dist and closestG remember the closest hue seen so far, to be used when both
                    // walks run off the 0 to 255 range without a match.
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                // Second pass walks g1 downward from mid; dist and closestG carry over, so the
                // fallback is the closest value from either direction.
                if (hueEstimation != hue) {
                    hueEstimation = hue(r1, g1, b1);
                    prevHue = hueEstimation;
                    g1 = mid;
                    // The downward walk mirrors the upward one and stops when g1 reaches -1.
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(r1, g1, b1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(r1, g1, b1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(r1, g1, b1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                // g1 is only out of range after a walk ran off the end, and it is then replaced by
                // the closest match. If the starting colour already matched, no walk ran and g1 is
                // still mid.
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(r1, g1, b1);
                break;

            // Here hue() reads r1 as red, b1 as green and g1 as blue, so the moving channel is
            // blue.
            case SECTOR_GREEN_MAX:
                hueEstimation = hue(r1, b1, g1);
                prevHue = hueEstimation;
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(r1, b1, g1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(r1, b1, g1);
                        } else {
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(r1, b1, g1);
                            }
                        }
                    }
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                if (hueEstimation != hue) {
                    g1 = mid;
                    hueEstimation = hue(r1, b1, g1);
                    prevHue = hueEstimation;
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(r1, b1, g1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(r1, b1, g1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(r1, b1, g1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(r1, b1, g1);
                break;

            // Here hue() reads b1 as red, r1 as green and g1 as blue: green is largest and blue
            // moves.
            case SECTOR_BLUE_MAX:
                hueEstimation = hue(b1, r1, g1);
                prevHue = hueEstimation;
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(b1, r1, g1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(b1, r1, g1);
                        } else {
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(b1, r1, g1);
                            }
                        }
                    }
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                if (hueEstimation != hue) {
                    g1 = mid;
                    hueEstimation = hue(b1, r1, g1);
                    prevHue = hueEstimation;
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(b1, r1, g1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(b1, r1, g1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(b1, r1, g1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(b1, r1, g1);
                break;

            // Here hue() reads g1 as red, r1 as green and b1 as blue: green is largest and red
            // moves.
            case SECTOR_YELLOW_MAX:
                hueEstimation = hue(g1, r1, b1);
                prevHue = hueEstimation;
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(g1, r1, b1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(g1, r1, b1);
                        } else {
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(g1, r1, b1);
                            }
                        }
                    }
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                if (hueEstimation != hue) {
                    g1 = mid;
                    hueEstimation = hue(g1, r1, b1);
                    prevHue = hueEstimation;
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(g1, r1, b1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(g1, r1, b1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(g1, r1, b1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(g1, r1, b1);
                break;

            // Here hue() reads g1 as red, b1 as green and r1 as blue: blue is largest and red
            // moves.
            case SECTOR_CYAN_MAX:
                hueEstimation = hue(g1, b1, r1);
                prevHue = hueEstimation;
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(g1, b1, r1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(g1, b1, r1);
                        } else {
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(g1, b1, r1);
                            }
                        }
                    }
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                if (hueEstimation != hue) {
                    g1 = mid;
                    hueEstimation = hue(g1, b1, r1);
                    prevHue = hueEstimation;
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(g1, b1, r1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(g1, b1, r1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(g1, b1, r1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(g1, b1, r1);
                break;

            // Here hue() reads b1 as red, g1 as green and r1 as blue: blue is largest and green
            // moves.
            case SECTOR_MAGENTA_MAX:
                hueEstimation = hue(b1, g1, r1);
                prevHue = hueEstimation;
                while (hueEstimation != hue && g1 < 256) {
                    ++g1;
                    hueEstimation = hue(b1, g1, r1);
                    if (g1 == 256) {
                        break;
                    } else {
                        if (hueEstimation == hue) {
                            return new Color(b1, g1, r1);
                        } else {
                            if ((prevHue < hue && hueEstimation > hue)
                                    || (prevHue > hue && hueEstimation < hue)) {
                                return new Color(b1, g1, r1);
                            }
                        }
                    }
                    if (Math.abs(hueEstimation - hue) < dist) {
                        dist = Math.abs(hueEstimation - hue);
                        closestG = g1;
                    }
                    prevHue = hueEstimation;
                }
                if (hueEstimation != hue) {
                    g1 = mid;
                    hueEstimation = hue(b1, g1, r1);
                    prevHue = hueEstimation;
                    while (hueEstimation != hue && g1 >= 0) {
                        --g1;
                        hueEstimation = hue(b1, g1, r1);
                        if (g1 == -1) {
                            break;
                        } else {
                            if (hueEstimation == hue) {
                                return new Color(b1, g1, r1);
                            } else {
                                if ((prevHue < hue && hueEstimation > hue)
                                        || (prevHue > hue && hueEstimation < hue)) {
                                    return new Color(b1, g1, r1);
                                }
                            }
                        }
                        if (Math.abs(hueEstimation - hue) < dist) {
                            dist = Math.abs(hueEstimation - hue);
                            closestG = g1;
                        }
                        prevHue = hueEstimation;
                    }
                }
                if (g1 == -1 | g1 == 256) {
                    g1 = closestG;
                }
                result = new Color(b1, g1, r1);
                break;
        }

        // The red, green and blue branches above cover every ordering, so any non-gray colour that
        // gets this far has a sector and a non-null result.
        return result;
    }

    /**
     * Returns (max+min)/2, e.g. (200,100,50) gives 125.0. Black leaves through the r1 == 0 check
     * with 0.
     */
    private static float lightness(Color color) {
        int r1 = color.getRed(), g1 = color.getGreen(), b1 = color.getBlue();
        int max = 0, min = 0;

        if (r1 >= g1 && r1 >= b1) {
            if (r1 == 0) {
                return 0;
            }
            max = r1;
            if (g1 >= b1) {
                min = b1;
            } else {
                min = g1;
            }
        } else {
            if (g1 >= r1 && g1 >= b1) {
                max = g1;
                if (r1 >= b1) {
                    min = b1;
                } else {
                    min = r1;
                }
            } else {
                if (b1 >= r1 && b1 >= g1) {
                    max = b1;
                    if (r1 >= g1) {
                        min = g1;
                    } else {
                        min = r1;
                    }
                }
            }
        }

        return (float) ((min + max) / 2.0);
    }

    /**
     * Largest channel as a rounded percent of 255, e.g. a maximum of 128 gives 50.
     */
    public static int valuePercent(Color color) {
        return valuePercent(color.getRed(), color.getGreen(), color.getBlue());
    }

    private static int valuePercent(int r1, int g1, int b1) {
        if (r1 >= g1 && r1 >= b1) {
            return (int) Math.round((100 * r1 / 255.0));
        } else {
            if (g1 >= r1 && g1 >= b1) {
                return (int) Math.round((100 * g1 / 255.0));
            } else {
                if (b1 >= r1 && b1 >= g1) {
                    return (int) Math.round((100 * b1 / 255.0));
                }
            }
        }
        // The three branches cover every ordering, so this is not reached.
        return -1;
    }

    public static int saturationPercent(Color color) {
        return saturationPercent(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * 100 minus the smallest channel as a rounded percent of the largest. E.g. (200,100,50):
     * 100*50/200 = 25, result 75. Black returns 0 through the r1 == 0 check, which avoids dividing
     * by zero.
     */
    private static int saturationPercent(int r1, int g1, int b1) {
        int max = 0, min = 0;

        if (r1 >= g1 && r1 >= b1) {
            if (r1 == 0) {
                return 0;
            }
            max = r1;
            if (g1 >= b1) {
                min = b1;
            } else {
                min = g1;
            }
        } else {
            if (g1 >= r1 && g1 >= b1) {
                max = g1;
                if (r1 >= b1) {
                    min = b1;
                } else {
                    min = r1;
                }
            } else {
                if (b1 >= r1 && b1 >= g1) {
                    max = b1;
                    if (r1 >= g1) {
                        min = g1;
                    } else {
                        min = r1;
                    }
                }
            }
        }

        return 100 - (int) Math.round(100.0 * min / max);
    }

    /**
     * Integer hue from the sector arithmetic below, not from Color.RGBtoHSB.
     */
    public static int hue(Color color) {
        return hue(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * The HSB hue fraction is scaled to degrees and rounded, so pure red gives 0 and pure blue
     * 240.
     */
    public static int hueDegrees(Color color) {
        hsbBuffer = Color.RGBtoHSB(color.getRed(), color.getGreen(), color
                .getBlue(), hsbBuffer);

        return (int) Math.round(360.0 * hsbBuffer[0]);
    }

    /**
     * When the two smaller channels tie, this returns 0, 120 or 240 directly; equal channels,
     * black included, give 0. Otherwise a 0 to 60 value is worked out from the middle channel and
     * placed in its sector's band.
     */
    private static int hue(int r1, int g1, int b1) {
        int max = 0, min = 0, mid = 0;
        int type = 1;

        if (r1 >= g1 && r1 >= b1) {
            max = r1;
            if (g1 == b1) {
                return 0;
            }
            if (g1 > b1) {
                type = SECTOR_RED_MAX;
                mid = g1;
                min = b1;
            } else {
                type = SECTOR_GREEN_MAX;
                min = g1;
                mid = b1;
            }
        } else {
            if (g1 >= r1 && g1 >= b1) {
                max = g1;
                if (r1 == b1) {
                    return 120;
                }
                if (r1 > b1) {
                    type = SECTOR_YELLOW_MAX;
                    mid = r1;
                    min = b1;
                } else {
                    type = SECTOR_BLUE_MAX;
                    min = r1;
                    mid = b1;
                }
            } else {
                if (b1 >= r1 && b1 >= g1) {
                    max = b1;
                    if (r1 == g1) {
                        return 240;
                    }
                    if (r1 > g1) {
                        type = SECTOR_CYAN_MAX;
                        mid = r1;
                        min = g1;
                    } else {
                        type = SECTOR_MAGENTA_MAX;
                        min = r1;
                        mid = g1;
                    }
                }
            }

        }

        // Both values are rescaled against max, so the formula below reduces to
        // 60*(mid-min)/(max-min). E.g. (200,100,50): 60*50/150 = 20.
        double perc1 = (double) (mid * 255.0) / max;
        double perc2 = (double) (min * 255.0) / max;
        int intValor = (int) Math.round(60.0
                * ((perc1 - perc2) * 255.0 / (255.0 - perc2)) / 255.0);

        // Each sector adds or subtracts its 0 to 60 value from a base. E.g. red largest with blue
        // in the middle gives 300 to 360, and blue largest with green in the middle gives 180 to
        // 240.
        switch (type) {
            case SECTOR_RED_MAX:
                return intValor;
            case SECTOR_GREEN_MAX:
                return 360 - intValor;
            case SECTOR_BLUE_MAX:
                return 120 + intValor;
            case SECTOR_YELLOW_MAX:
                return 120 - intValor;
            case SECTOR_CYAN_MAX:
                return 240 + intValor;
            case SECTOR_MAGENTA_MAX:
                return 240 - intValor;
        }
        // Every path above either returns or sets type to one of the six codes, so this is not
        // reached.
        return -1;
    }

    /**
     * Calcula o novo valor de cor (exceto alfa) com base nos parâmetros da tela
     */
    int adjustColor(int r, int g, int b, int a) {
        // The colour is reduced to one level, mid, which brightnessAdjust then shifts. r, g and b
        // restart at 0, and only channels picked by the boost, curve and dim flags get a value,
        // each later step overwriting the one before. Alpha passes straight into packArgb.
        int max, min, mid;

        if (brightnessAdjust == 100) {
            return packArgb(255, 255, 255, a);
        } else {
            if (brightnessAdjust == -100) {
                return packArgb(0, 0, 0, a);
            }
        }

        max = r;
        if (g >= r && g >= b) {
            max = g;
        } else {
            if (b >= r && b >= g) {
                max = b;
            }
        }
        min = r;
        if (g <= r && g <= b) {
            min = g;
        } else {
            if (b <= r && b <= g) {
                min = b;
            }
        }
        // Integer division rounds down, e.g. (200,100,50) gives 125.
        mid = (max + min) / 2;

        if (this.keepGrays && r == g && r == b) {
            return packArgb(mid, mid, mid, a);
        } else {
            if (brightnessAdjust < 0) {
                // -50 halves mid, so 120 becomes 60. +50 covers half the gap to 255: 120 +
                // 135*50/100 = 187.
                mid = mid + (mid * brightnessAdjust / 100);
            } else {
                if (brightnessAdjust > 0) {
                    mid = mid + ((255 - mid) * brightnessAdjust / 100);
                }

            }
        }

        int brilho;

        r = g = b = 0;
        // brilho is the room to the nearer end, to 255 for bright mids and to 0 for dark ones. A
        // boost at percent 50 takes mid 60 to 60 + 30 = 90.
        if (mid >= 127) {
            brilho = 255 - mid;
        } else {
            brilho = mid;
        }

        if (this.boostRed) {
            r = mid + (brilho * this.percent / 100);
        } else {
            if (this.boostGreen) {
                g = mid + (brilho * this.percent / 100);
            } else {
                if (this.boostBlue) {
                    b = mid + (brilho * this.percent / 100);
                }
            }
        }

        if (useRedCurve) {
            if (mid >= 127) {
                brilho = redCurve + ((255 - redCurve) * (mid - 127) / 128) - mid;
            } else {
                brilho = (redCurve * mid / 127) - mid;
            }
            r = mid + (brilho * this.percent / 100);
        } else {
            if (useGreenCurve) {
                if (mid >= 127) {
                    brilho = greenCurve + ((255 - greenCurve) * (mid - 127) / 128) - mid;
                } else {
                    brilho = (greenCurve * mid / 127) - mid;
                }
                g = mid + (brilho * this.percent / 100);
            } else {
                if (useBlueCurve) {
                    if (mid >= 127) {
                        brilho = blueCurve + ((255 - blueCurve) * (mid - 127) / 128) - mid;
                    } else {
                        brilho = (blueCurve * mid / 127) - mid;
                    }
                    b = mid + (brilho * this.percent / 100);
                }
            }
        }

        // brilho becomes mid minus max(0, 2*mid-255), which is mid for dark levels and 255-mid for
        // bright ones. Dimming at percent 100 therefore drops mid 200 to 145.
        brilho = mid - (255 - mid);
        if (brilho < 0) {
            brilho = 0;
        }
        brilho = mid - brilho;
        if (this.dimRed) {
            r = mid - (brilho * this.percent / 100);
        } else {
            if (this.dimGreen) {
                g = mid - (brilho * this.percent / 100);
            } else {
                if (this.dimBlue) {
                    b = mid - (brilho * this.percent / 100);
                }
            }
        }
        // Channels that no flag touched stay 0 in the packed value.
        return packArgb(r, g, b, a);
    }

    public static Color withAlpha(Color c, int alpha) {
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    /**
     * Encamisa quatro valores separados de responsáveis pela cor
     */
    private static int packArgb(int r, int g, int b, int a) {
        // The fields are shifted into the alpha, red, green, blue int layout, where addition acts
        // like bitwise or while each value stays between 0 and 255. a=255 alone yields a negative
        // int.
        a = (a << 24);
        r = (r << 16);
        g = (g << 8);
        return r + g + b + a;
    }

    /*
     * Efeita uma correção linear considerando o branco como cor final, essa, então,
     * clareia a menos escura.
     */
    public static Color lighten(Color color, int percent) {
        // Negative percent returns the colour as is, and values above 100 are clamped. E.g. red
        // 100 at 40% gains round(155*0.4) = 62, giving 162. Alpha is kept.
        if (percent < 0) {
            return color;
        }
        if (percent > 100) {
            percent = 100;
        }

        long shiftRed = Math.round((255 - color.getRed()) * percent / 100.0);
        long shiftGreen = Math.round((255 - color.getGreen()) * percent / 100.0);
        long shiftBlue = Math.round((255 - color.getBlue()) * percent / 100.0);

        return new Color(color.getRed() + (int) shiftRed, color.getGreen()
                + (int) shiftGreen, color.getBlue() + (int) shiftBlue, color
                .getAlpha());
    }

    /* Para escurecer invertemos a Lógica */
    public static Color darken(Color color, int percent) {
        // Unlike lighten, a percent above 100 also returns the input unchanged. E.g. red 200 at
        // 25% becomes 150, with alpha kept.
        if (percent < 0 || percent > 100) {
            return color;
        }

        int red = (int) Math.round(color.getRed() * (100 - percent) / 100.0);
        int green = (int) Math.round(color.getGreen() * (100 - percent) / 100.0);
        int blue = (int) Math.round(color.getBlue() * (100 - percent) / 100.0);

        return new Color(red, green, blue, color.getAlpha());
    }

    /**
     * Altera a "tonalidade" de uma cor, primeiro a ilumina ou sombreia e depois
     * altera sua saturação.
     *
     */
    public static Color adjustTone(Color color, int percentage, int luminosity) {
        // The sign of luminosity picks darken or lighten with its magnitude; zero leaves the
        // colour as it is.
        Color result = color;

        if (luminosity < 0) {
            result = darken(color, luminosity * -1);
        } else {
            if (luminosity > 0) {
                result = lighten(color, luminosity);
            }
        }

        // The reference uses the adjusted colour but the hue of the original. It comes back equal
        // to result for grays and for colours with a zero channel, and then the non-negative
        // branch leaves every channel unchanged.
        Color grey = findColorAtHue(result, hue(color));

        int red, green, blue;

        // Each channel moves toward the reference by percentage. E.g. red 200 with reference 250
        // at 40% gives 200 - round(-20) = 220.
        if (percentage >= 0) {
            int difRed = result.getRed() - grey.getRed();
            int difGreen = result.getGreen() - grey.getGreen();
            int difBlue = result.getBlue() - grey.getBlue();

            red = result.getRed() - (int) Math.round((difRed * percentage) / 100.0);
            green = result.getGreen() - (int) Math.round((difGreen * percentage)
                    / 100.0);
            blue = result.getBlue() - (int) Math.round((difBlue * percentage) / 100.0);
        } else {
            // Each channel moves toward the gray level by |percentage|. E.g. red 200, lightness
            // 125, at -20% gives 200 + 75*(-0.2) = 185.
            float lightnessGrey = lightness(result);

            float difRed = result.getRed() - lightnessGrey;
            float difGreen = result.getGreen() - lightnessGrey;
            float difBlue = result.getBlue() - lightnessGrey;

            red = (int) Math.round(result.getRed()
                    + ((difRed * percentage) / 100.0));
            green = (int) Math.round(result.getGreen()
                    + ((difGreen * percentage) / 100.0));
            blue = (int) Math.round(result.getBlue()
                    + ((difBlue * percentage) / 100.0));
        }

        return new Color(red, green, blue);
    }

    /**
     * Compares unweighted channel sums, and equal sums give false.
     */
    public static boolean isDarker(Color c1, Color c2) {
        return ((c1.getRed() + c1.getGreen() + c1.getBlue()) < (c2.getRed()
                + c2.getGreen() + c2.getBlue()));
    }
}
