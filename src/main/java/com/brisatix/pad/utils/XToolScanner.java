package com.brisatix.pad.utils;

import android.view.KeyEvent;

/**
 * Turns the key events of a hardware barcode scanner into a code. The scanner types the code's
 * characters as key presses and ends with ENTER. A code starting with "X" is an order number,
 * handed on without the "X"; any other code is passed on as scanned.
 */
public class XToolScanner {

    private static final String ORDER_PREFIX = "X";

    private final OnScanSuccessListener listener;
    private final StringBuilder buffer = new StringBuilder();

    public XToolScanner(OnScanSuccessListener listener) {
        this.listener = listener;
    }

    public void analysisKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            String code = buffer.toString().trim();
            buffer.setLength(0);
            if (code.length() == 0 || listener == null) {
                return;
            }
            if (code.startsWith(ORDER_PREFIX)) {
                listener.onXScanSuccess(code.substring(ORDER_PREFIX.length()));
            } else {
                listener.onScanSuccess(code);
            }
            return;
        }
        int c = event.getUnicodeChar(event.getMetaState());
        if (c != 0) {
            buffer.append((char) c);
        }
    }

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);

        void onXScanSuccess(String barcode);
    }
}
