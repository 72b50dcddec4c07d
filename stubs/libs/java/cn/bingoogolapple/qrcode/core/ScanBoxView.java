// Stand-in for the BGAQRCode library (not served): written from the app's callers.
package cn.bingoogolapple.qrcode.core;

/**
 * The scan frame of a {@link QRCodeView}: holds the tip text drawn under the frame.
 */
public class ScanBoxView {

    private final QRCodeView owner;
    private String tipText = "扫描二维码";

    ScanBoxView(QRCodeView owner) {
        this.owner = owner;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        owner.invalidate();
    }
}
