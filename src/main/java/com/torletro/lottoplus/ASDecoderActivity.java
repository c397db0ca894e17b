/*
 * Scans QR codes with the camera and opens any decoded http or https link in a browsing app.
 * onCreate shows the base layout and then either builds the scanner views at once, when camera
 * permission is already held, or asks for the permission. If the permission is granted later,
 * onRequestPermissionsResult builds the views. initQRCodeReaderView fills the reader, result text,
 * torch checkbox and overlay fields, and onResume, onPause and onQRCodeRead all depend on it
 * having run. Each read shows the text and its corner points, and each new text is handed to
 * openWebPage.
 */
package com.torletro.lottoplus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class ASDecoderActivity extends AppCompatActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback,
		QRCodeReaderView.OnQRCodeReadListener {

	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult, so only the answer
	 * to this request can build the scanner.
	 */
	private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
	
	/**
	 * Root that content_decoder is inflated into and that anchors every Snackbar; set in onCreate
	 * before either permission path can use it.
	 */
	private ViewGroup m_mainLayout;
	private QRCodeReaderView m_qrCodeReaderView;
	private TextView m_resultTextView;
	private CheckBox m_flashlightCheckBox;
	private ASPointsOverlayView m_pointsOverlayView;
	/**
	 * Null until the first read, so the first decoded text is always handed to openWebPage.
	 */
	private String m_lastReadText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoder);

		m_mainLayout = (ViewGroup) findViewById(R.id.main_layout);

		// When the permission is missing, the scanner fields stay null until a granted result
		// arrives.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			initQRCodeReaderView();
		} else {
			requestCameraPermission();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null while permission is still pending or was denied, so the camera starts only after
		// initQRCodeReaderView has run.
		if (m_qrCodeReaderView != null) {
			m_qrCodeReaderView.startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Same null guard as onResume: if the scanner was never built, there is nothing to stop.
		if (m_qrCodeReaderView != null) {
			m_qrCodeReaderView.stopCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == MY_PERMISSION_REQUEST_CAMERA) {
			// Only a single granted result counts; an empty array or a denial shows the denial
			// message and leaves the scanner unbuilt.
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Snackbar.make(m_mainLayout, getString(R.string.string_permission3), Snackbar.LENGTH_SHORT).show();
				// Builds the views, and initQRCodeReaderView also starts the camera.
				initQRCodeReaderView();
			} else {
				Snackbar.make(m_mainLayout, getString(R.string.string_permission4), Snackbar.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onQRCodeRead(String text, PointF[] points) {
		// The reader calls this for each decoded frame, so the text and overlay are refreshed even
		// when the text repeats.
		m_resultTextView.setText(text);
		m_pointsOverlayView.setPoints(points);

		// A decoded text is passed on once, not again on each later frame that repeats it. Text
		// that is not a web link is ignored inside openWebPage.
		if (!text.equals(m_lastReadText)) {
			m_lastReadText = text;
			openWebPage(text);
		}
	}
	
	/**
	 * Only http or https URIs, matched case-insensitively, are sent out, and anything else returns
	 * silently. Text with no scheme, such as plain digits, gives a null scheme and also returns.
	 * resolveActivity keeps startActivity from running when no app can take the intent. Any
	 * exception on the way shows the generic error Snackbar.
	 */
	public void openWebPage(String url) {
        try {
            Uri webpage = Uri.parse(url);
            String scheme = webpage.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // Limits the match to activities that accept being opened from a link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
			Snackbar.make(m_mainLayout, getString(R.string.string_error), Snackbar.LENGTH_SHORT).show();
        }
    }

	// Requests the camera permission, showing a rationale first if needed
	private void requestCameraPermission() {

		// When this is true, the request waits until the user taps OK on the indefinite Snackbar.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
			Snackbar.make(m_mainLayout, getString(R.string.string_permission1), Snackbar.LENGTH_INDEFINITE)
					.setAction(getString(R.string.string_ok), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ActivityCompat.requestPermissions(ASDecoderActivity.this, new String[]{Manifest.permission.CAMERA},
									MY_PERMISSION_REQUEST_CAMERA);
						}
					}).show();
		} else {
			// Camera permission has not been granted yet. Request it directly.
			Snackbar.make(m_mainLayout, getString(R.string.string_permission2), Snackbar.LENGTH_SHORT).show();
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
					MY_PERMISSION_REQUEST_CAMERA);
		}
	}

	private void initQRCodeReaderView() {
		// With attachToRoot true, inflate returns m_mainLayout itself, so the lookups below search
		// the whole main layout.
		View content = getLayoutInflater().inflate(R.layout.content_decoder, m_mainLayout, true);

		m_qrCodeReaderView = (QRCodeReaderView) content.findViewById(R.id.qrdecoderview);
		m_resultTextView = (TextView) content.findViewById(R.id.result_text_view);
		m_flashlightCheckBox = (CheckBox) content.findViewById(R.id.flashlight_checkbox);
		m_pointsOverlayView = (ASPointsOverlayView) content.findViewById(R.id.points_overlay_view);

		// 2000 milliseconds between autofocus attempts.
		m_qrCodeReaderView.setAutofocusInterval(2000L);
		m_qrCodeReaderView.setOnQRCodeReadListener(this);
		m_qrCodeReaderView.setBackCamera();

		// The torch follows the checkbox in both directions, so unchecking turns it off.
		m_flashlightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				m_qrCodeReaderView.setTorchEnabled(isChecked);
			}
		});

		// Decoding must be on for onQRCodeRead to receive results, and the camera is started here
		// rather than waiting for onResume.
		m_qrCodeReaderView.setQRDecodingEnabled(true);
		m_qrCodeReaderView.startCamera();
	}
}
