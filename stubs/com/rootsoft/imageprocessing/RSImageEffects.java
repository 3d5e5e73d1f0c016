// Stand-in for RSImageEffects of the RSImageProcessing B4A library (com.rootsoft.imageprocessing).
// The app only creates it and calls none of its members.
package com.rootsoft.imageprocessing;

public class RSImageEffects {
}
