/*
 * Subclasses AcrescimoDescontoDialog for the subtotal and remembers the discount type chosen last
 * time. When built, it loads that type from a MapConfig key. On confirmation, it writes the
 * current type back and persists it before the parent's confirmation runs.
 */
package Sistema.evlarix;

import Sistema.Model.CondicaoPagamentoPdv;

import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.GourmetChave;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public class AcrescimoDescontoSubtotalDialog extends AcrescimoDescontoDialog {

    private MapConfig mapConfig = new MapConfig();

    public AcrescimoDescontoSubtotalDialog() {
        super(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
        // This runs after the superclass constructor, so the parent's combos exist when
        // setTipoDesconto is called.
        carregarTipoDescontoPreferencial();
    }

    @Override
    protected void confirmar() {
        // The preference is saved before super.confirmar, so it is stored even if the parent's
        // confirmation closes or disposes the dialog.
        salvarTipoDescontoPreferencial();
        super.confirmar();
    }

    private void carregarTipoDescontoPreferencial() {
        mapConfig.carregar(new ConfigChavePadrao[] { GourmetChave.TIPO_DESCONTO_SUBTOTAL_PREFERENCIAL });
        int config = mapConfig.getValor(GourmetChave.TIPO_DESCONTO_SUBTOTAL_PREFERENCIAL).intValue();
        // An id that matches no TipoDescontoEvlarix constant falls back to POR_VALOR, the default
        // passed here.
        TipoDescontoEvlarix porId = EnumUtils.getPorId(TipoDescontoEvlarix.class, Integer.valueOf(config), TipoDescontoEvlarix.POR_VALOR);
        setTipoDesconto(porId);
    }

    private void salvarTipoDescontoPreferencial() {
        TipoDescontoEvlarix tipoDesconto = getTipoDesconto();
        // The enum's id is stored, the same id that carregarTipoDescontoPreferencial maps back
        // through EnumUtils.getPorId.
        mapConfig.setValor(GourmetChave.TIPO_DESCONTO_SUBTOTAL_PREFERENCIAL, tipoDesconto.getId());
        mapConfig.gravar(PC.getSessao());
    }

}
