/*
 * Builds the shared Swing pieces of an electronic-document operation screen: text fields for
 * document number, access key and authorization time, enum combo boxes for NFC-e status and
 * environment type, and the column list for the items table. Each getter creates its component on
 * its first call and returns that same instance afterwards, so every caller works with one
 * component per field. getColunasItens builds a new list on each call with 33 fixed columns, then
 * appends 16 more only when IBS/CBS classification is enabled for the filial held by Contexto.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EntidadeCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.util.ArrayList;
import java.util.List;

public abstract class OperacaoDocumentoEletronicoView extends AbstractOperacaoView{

	/**
	 * These component fields stay null until their getter first runs, so code in subclasses should
	 * go through the getters rather than read the fields directly.
	 */
	private UnicoTextField textNumeroDocumento;
	private UnicoTextField textChaveAcesso;
	private UnicoNumberField textTempoAutorizacao;
	
	private UnicoEnumComboBox<StatusNfce> comboStatusNfce;
	private UnicoEnumComboBox<TipoAmbienteNfe> comboTipoAmbiente;

	public UnicoTextField getTextNumeroDocumento() {
		// Created only when still null; the int argument 116 & 31 evaluates to 20.
		if (this.textNumeroDocumento == null) {
			this.textNumeroDocumento = new UnicoTextField(116 & 31, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return this.textNumeroDocumento;
	}

	public UnicoTextField getTextChaveAcesso() {
		// Same lazy pattern; 62 & 115 evaluates to 50, so this field gets a larger int argument
		// than the document-number field's 20.
		if (this.textChaveAcesso == null){
			this.textChaveAcesso = new UnicoTextField(62 & 115, CPServidor.IIiiIiiiiIIii(""));
		}
		return this.textChaveAcesso;
	}
		
	public UnicoEnumComboBox<TipoAmbienteNfe> getComboTipoAmbiente() {
		// The combo is typed by the enum class passed in, so its items come from TipoAmbienteNfe
		// and selections are read as that enum.
		if (this.comboTipoAmbiente == null){
			this.comboTipoAmbiente = new UnicoEnumComboBox<TipoAmbienteNfe> (TipoAmbienteNfe.class, ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return this.comboTipoAmbiente;
	}

	public UnicoEnumComboBox<StatusNfce> getComboStatusNfce() {
		if (this.comboStatusNfce == null){
			// Same lazy pattern as the environment combo, but over StatusNfce.
			this.comboStatusNfce = new UnicoEnumComboBox<StatusNfce> (StatusNfce.class, CPServidor.IIiiIiiiiIIii(""));
		}
		return this.comboStatusNfce;
	}	
	
	public UnicoNumberField getTextTempoAutorizacao() {
		// Unlike the text fields, this number field is built from the label argument alone, with
		// no int argument.
		if (this.textTempoAutorizacao == null){
			this.textTempoAutorizacao = new UnicoNumberField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		}
		return this.textTempoAutorizacao;
	}
	
	/**
	 * Overrides the base view's column definition for the items table by returning
	 * UnicoTableModelTwoColuna entries in display order. The fixed entries come first and the
	 * optional tax entries go at the end, so the positions of the fixed columns are the same
	 * whether or not the optional block runs.
	 */
	@Override
    protected List<UnicoTableModelTwoColuna> getColunasItens(){
		
		// Initial capacity is 20 (20 & 127), fewer than the 33 or 49 entries added; ArrayList
		// grows as needed, so this only affects early reallocation, not the result.
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>(20 & 127);
		// The third arguments are constant int expressions: 94 & 63 is 30 here, 50 & 127 is 50 on
		// the next entry and 117 & 110 is 100 on the one after.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 94 & 63));
		// This column gets a check-box renderer, so its cells are drawn as booleans instead of
		// text.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 50 & 127, new UnicoBooleanCheckBoxCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), "", 117 & 110));
		// 9582 & 23485 evaluates to 300 (only the bits worth 256, 32, 8 and 4 are shared), the
		// largest value among these fixed entries.
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 9582 & 23485));
		// 123 & 94 is 90, and this renderer gets the equal pair 3, 3; the next three entries get
		// 40 (104 & 63), 75 (127 & 75) and 50 (59 & 118) with no renderer.
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-3), -(-3))));
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 104 & 63));
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 127 & 75));
		lista.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 59 & 118));
		// This renderer gets the pair 4, 4; every BigDecimalCellRenderer after this in the fixed
		// block gets 2, 2, because -(-2), 5 >> 1 and 1 ^ 3 all evaluate to 2.
		lista.add(new UnicoTableModelTwoColuna("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-4), -(-4))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 90 & 127, new BigDecimalCellRenderer(5 >> 1, 5 >> 1)));
		// 122 & 95 evaluates to 90, the same as 123 & 94, 90 & 127 and 127 & 90 on the
		// neighbouring entries.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 122 & 95, new BigDecimalCellRenderer(1 ^ 3, 1 ^ 3)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(5 >> 1, 5 >> 1)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 90 & 127, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(1 ^ 3, 1 ^ 3)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 127 & 90, new BigDecimalCellRenderer(5 >> 1, 5 >> 1)));
		// Cells of this column are rendered through EnumCellRenderer bound to TipoDocumentoDAV
		// rather than as raw values.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 120, new EnumCellRenderer(TipoDocumentoDAV.class)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 70));
		// This is the widest fixed entry after 300, at 200, and uses the entity renderer.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 200, new EntidadeCellRenderer()));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(1 ^ 3, 1 ^ 3)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(-(-2), -(-2))));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 123 & 94, new BigDecimalCellRenderer(5 >> 1, 5 >> 1)));
		// From here the numbers are plain literals, and each renderer still gets the pair 2, 2.
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 130, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2, 2)));
		lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 130, new BigDecimalCellRenderer(2, 2)));
		
		// Checked on every call against the filial Contexto currently holds, so a list built
		// earlier does not pick up a later change; callers must call again to get the new column
		// set.
		if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs( Contexto.getInstance().getFilial())){
			// The first two optional entries have no renderer; the remaining fourteen use the
			// no-argument BigDecimalCellRenderer, and all but the last pass 80, the last passing
			// 60.
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
			lista.add(new UnicoTableModelTwoColuna(CPServidor.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer()));
		}	
		
		// A new list is returned on each call, so a caller changing it does not affect lists
		// returned to other callers.
		return lista;
		
	}
}
