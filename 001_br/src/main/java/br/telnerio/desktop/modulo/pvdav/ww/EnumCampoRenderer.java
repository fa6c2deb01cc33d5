package br.telnerio.desktop.modulo.pvdav.ww;

/**
 * Column of the DAV items grid that {@link RendererTextViewDav} shows as text: the gift flag or the stock
 * location of the product.
 */
public enum EnumCampoRenderer {
  BRINDE,
  ENDERECO
}
