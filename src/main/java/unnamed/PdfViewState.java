/*
 * Pairs a PDFView with a ValueAnimator field; the constructor sets only the view, leaving animator
 * null until it is assigned.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.joanzapata.pdfview.PDFView;

public final class PdfViewState
{
	public ValueAnimator animator;
	PDFView pdfView;

	public PdfViewState(PDFView pdfView)
	{
		this.pdfView = pdfView;
	}

}
