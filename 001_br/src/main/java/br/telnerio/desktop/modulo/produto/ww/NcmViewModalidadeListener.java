/*
 * Keeps the two MVA percentage fields of the NCM view in line with the selected ICMS-ST base
 * modality. On each item change it reads the combo, decides which fields may be edited and zeroes
 * each field it disables, so a disabled field never keeps an old percentage.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * @see br.telnerio.desktop.modulo.produto.ww.NcmView
 */
class NcmViewModalidadeListener implements ItemListener {

    final NcmView ncmView;

    NcmViewModalidadeListener(final NcmView ncmView) {
        this.ncmView = Objects.requireNonNull(ncmView);
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        final ModalidadeDeterminacaoBcIcmsSt aliquota = ncmView.comboModalidadeBCIcms
            .getValor();
        // A null selection counts the same as MARGEM_VALOR_AGREGADO and NENHUMA, so a cleared
        // combo leaves both fields enabled.
        final boolean isReducao = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(aliquota)
            || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(aliquota) || aliquota == null;

        final boolean isValorPauta = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(aliquota);

        // MVA stays editable for PAUTA_VALOR as well. Example: PAUTA_VALOR gives isReducao false
        // and isValorPauta true, so MVA stays enabled with its value and the reduction field is
        // disabled and set to zero.
        ncmView.getTxtPercentualMVA().setEnabled(isReducao || isValorPauta);
        ncmView.getTxtPercentualReducaoMVA().setEnabled(isReducao);

        if (!isReducao) {
            ncmView.getTxtPercentualReducaoMVA().setValor(BigDecimal.ZERO);
        }

        // Any other modality disables and clears both fields.
        if (!isReducao && !isValorPauta) {
            ncmView.getTxtPercentualMVA().setValor(BigDecimal.ZERO);
        }
    }

}
