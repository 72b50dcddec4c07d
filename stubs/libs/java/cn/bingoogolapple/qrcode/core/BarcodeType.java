// Stand-in for the BGAQRCode library (not served): written from the app's callers.
package cn.bingoogolapple.qrcode.core;

/**
 * Which codes the scanner view looks for. The callers ask for two-dimensional codes only.
 */
public enum BarcodeType {
    /**
     * Only value here; the library's enum has more.
     */
    TWO_DIMENSION
}
