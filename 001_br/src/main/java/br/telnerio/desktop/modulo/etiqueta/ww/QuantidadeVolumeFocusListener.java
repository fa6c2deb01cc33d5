package br.telnerio.desktop.modulo.etiqueta.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * FocusListener do campo Quantidade de Volume
 */
class QuantidadeVolumeFocusListener extends FocusAdapter {

    private final EmissaoEtiquetaVolumeNota emissao;

    /**
     * Default constructor
     * 
     * @param volumeNota
     *            A instancia de {@link EmissaoEtiquetaVolumeNota} que este FocusListener observa
     */
    QuantidadeVolumeFocusListener(final EmissaoEtiquetaVolumeNota volumeNota) {
        super();
        emissao = Objects.requireNonNull(volumeNota);
    }

    /**
     * Coloca o valor do campo Quantidade de Volume no campo Volume Final (1 quando zero)
     * 
     * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
     */
    @Override
    public void focusLost(final FocusEvent event) {
        BigDecimal valor = emissao.getTxtQuantidadeVolume().getValor();
        if (valor.compareTo(BigDecimal.ZERO) == 0) {
            valor = BigDecimal.ONE;
        }
        emissao.getTxtVolumeFinal().setValor(valor);
    }
}
