/*
 * Links the receipt sub-tab of the application settings screen to a Configuracao object.
 * inicializa(Configuracao) stores the configuration and then calls the inherited inicializa().
 * inicializaPropriedades sets two checkboxes from integer properties. It also fills the table with
 * financial document types filtered for receiving, sorted by description, and marked selected when
 * their ids appear in a stored delimited string. gravaPropriedades does the reverse: it writes
 * both checkbox states and joins the ids of the selected table rows.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoRecebimentoAba;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ControleAplicativoRecebimento extends AbstractControle<AplicativoAba> {

    private AplicativoRecebimentoAba aba;
    /**
     * Both gravaPropriedades and inicializaPropriedades read this field, so it must be set through
     * inicializa(Configuracao) first.
     */
    private Configuracao configuracao;

    public ControleAplicativoRecebimento(AplicativoAba aba) {
        super(aba);
        // The parent tab goes to the superclass, but this controller only reads and writes the
        // receipt sub-tab taken from it.
        this.aba = aba.getAbaRecebimento();
    }

    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        inicializa();
    }
    
    @Override
    public void gravaPropriedades() {
        StringBuilder builder = new StringBuilder();
        for (TipoDocumentoFinanceiro item : aba.getTable().getFonteDados()) {             
            if (item.isSelecionado()) {
                // The separator goes only between ids, so selected ids 3 and 7 give "3",
                // separator, "7". With no selection the stored value is an empty string.
                if (builder.length() > 0) {
                    builder.append(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                }
                builder.append(item.getId());             
            }
        }
        this.configuracao.setaPropriedade(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), aba.getChkRecebimento().isSelected()? ControladorReducaoZPdv.IIiiIiiIIiIi("") : FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
        this.configuracao.setaPropriedade(ControladorReducaoZPdv.IIiiIiiIIiIi(""), aba.getChkRecebimentoDesconto().isSelected()? FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("") : ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        this.configuracao.setaPropriedade(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""), builder.toString());

    }
    
    @Override
    protected void inicializaPropriedades() {
        // Any stored value above zero checks the box; zero or a negative value leaves it
        // unchecked.
        aba.getChkRecebimento().setSelected(configuracao.getInt(ControladorReducaoZPdv.IIiiIiiIIiIi("")) > 0);
        aba.getChkRecebimentoDesconto().setSelected(configuracao.getInt(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi("")) > 0);
        
        // A type is kept only when its place of use is AMBOS or RECEBER and its kind of use is
        // AMBOS or CADASTRAMENTO.
        List<TipoDocumentoFinanceiro> list = TipoDocumentoFinanceiroRN.getInstance()
                .buscarLista()
                .stream()
                 .filter(t -> (t.getLocalUso() == LocalUsoTipoDocumentoFinanceiro.AMBOS 
                         || t.getLocalUso() == LocalUsoTipoDocumentoFinanceiro.RECEBER)
                         && ( t.getTipoUso() == TipoUsoTipoDocumentoFinanceiro.AMBOS
                         || t.getTipoUso() == TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO)
                   )
                        .collect(Collectors.toList());
        
        list.sort((f1, f2)->{
            return f1.getDescricao().compareTo(f2.getDescricao());
        });
        
        // marca como selecionados os tipos cujos ids estao gravados na configuracao
        String valor = configuracao.getString(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        if (!Util.stringNullOrEmpty(valor)) {
            // Each piece is parsed as a long. Ids with no matching type are ignored, and a
            // repeated id just selects the same row again.
            String[] list_ = valor.split(FinalizadorTabelaFinanciamento.IIiiIiiIIiIi(""));
            for (int i = 0; i < list_.length; i++) {
                Long id = Util.string2long(list_[i]);
                Optional<TipoDocumentoFinanceiro> optional = list
                        .stream()
                        .filter(u -> u.getId().compareTo(id) == 0)
                        .findFirst();
                if (optional.isPresent()) {
                    optional.get().setSelecionado(true);
                }
            }
        }                 
        
        // The table data is replaced and then the change event is fired so the view redraws with
        // the new rows and their selection.
        this.aba.getTable().setFonteDados(list);
        this.aba.getTable().fireTableDataChanged();
    }


}
