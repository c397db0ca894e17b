package com.torletro.lottoplus.dlazaro66.qrcodereaderview;

/**
 * <p> QRCodeReaderView orientation values.
 */
public enum Orientation {

    /**
     * Only two orientation values exist; there is no reverse or unknown state.
     */
    PORTRAIT, LANDSCAPE

}
