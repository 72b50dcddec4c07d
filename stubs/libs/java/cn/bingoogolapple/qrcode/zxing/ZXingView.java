// Stand-in for the BGAQRCode library (not served): written from the app's callers.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.DecodeHintType;

import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The scanner view of the layouts (id zxingview). See {@link QRCodeView} for what the stand-in does.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the kind of codes looked for; hints may be null. The stand-in reads no camera frames, so
     * the texts it hands on are taken as they come.
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hints) {
    }
}
