// Stand-in for MPAndroidChart 3.1.0 (not served): the chart description. Its text stays empty,
// so it draws nothing; callers only switch it off.
package com.github.mikephil.charting.components;

/**
 * The library starts with a non-empty default text, which it draws.
 */
public class Description extends ComponentBase {
}
