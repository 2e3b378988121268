/*
 * Draws a rectangle whose fill flag, transparency and rim width come from an
 * IFilledTransparentRectPresentation; each update reads the presentation from the context and
 * passes those values to rectElement.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jmodel.IFilledTransparentRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

/**
 * <p> 説明：　塗る・塗らないの判定 </p>
 */
public class FilledTransparentRectViewElement extends ViewElementBase {
  /**
   * コンストラクタ
   * @param pres　モデルの持っている設定値情報
   */
  public FilledTransparentRectViewElement(IFilledTransparentRectPresentation pres) {
    super(pres);
  }

  /**
   * ViewElementクラスのfillValueの算出
   */
  @Override
  public void updateFillValues() {
    super.updateFillValues();
    // Assumes the context's presentation implements IFilledTransparentRectPresentation.
    IFilledTransparentRectPresentation p = (IFilledTransparentRectPresentation) ((PresentationContext) getPresentationContext()).getPresentation();
    rectElement.setFilled(p.isFilled());
    rectElement.setAlpha(p.getAlpha());
    // The rim width is also set here, so a fill refresh keeps the line width in step with
    // updateRimWidth.
    rectElement.setLineWidth(p.getRimWidth());
  }

  /**
   * 外枠線の太さを算出
   */
  @Override
  public void updateRimWidth() {
    IFilledTransparentRectPresentation p = (IFilledTransparentRectPresentation) ((PresentationContext) getPresentationContext()).getPresentation();
    rectElement.setLineWidth(p.getRimWidth());
  }

  /**
   * 枠線太さ設定機能を有するかどうか
   * @return true を返す
   */
  @Override
  protected boolean isRimCapable() {
    return true;
  }
}
