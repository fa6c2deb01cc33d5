/*
 * Builds the form for one discount reason, with a required numeric code and a required text
 * description in a single form panel. The code field is also registered as both the sequencer and
 * the default component.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.math.BigDecimal;

public class MotivoDescontoView extends UnicoFormPanel<MotivoDesconto> {

	public static final long serialVersionUID = -2854970688307398415L;
	private UnicoNumberField txtCodigo;
	private UnicoTextField txtDescricao;
	
	public MotivoDescontoView() {
		initComponents();
	}
	
	public void initComponents() {
        
        UnicoForm form = new UnicoForm("");

        txtCodigo = new UnicoNumberField("");
        txtCodigo.setObrigatorio(-(3>>1) != 0);
        txtCodigo.setValorDefault((BigDecimal) null);
        setComponenteSequenciador(txtCodigo);
        setComponentDefault(txtCodigo);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", txtCodigo,                        10, -(3>>1) != 0);
        
        txtDescricao = new UnicoTextField(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        // ~1 is -2, which is nonzero, so the description is required as well.
        txtDescricao.setObrigatorio((~(1<<0)) != 0);
        // Unlike the code row, this row passes false as its last argument.
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), txtDescricao,                        50, false);

        // 4>>2 is 1, so the last argument is true.
        add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, 4>>2 != 0);
    }
}
