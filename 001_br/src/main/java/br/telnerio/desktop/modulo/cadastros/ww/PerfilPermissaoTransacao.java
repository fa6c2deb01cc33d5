/*
 * Edits one permission entry of a profile. The constructor binds a PerfilPermissaoView and
 * PerfilPermissaoRN, and grava copies the item chosen in the combo matching the selected table
 * type into the object. It then refuses a duplicate and saves inside a transaction it opens
 * itself. getObjeto stamps the profile id held since construction onto each object it returns, so
 * grava and the duplicate check use the same profile.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.generico.PerfilPermissao;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilPermissaoRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PerfilPermissaoTransacao extends JanelaTransacao<PerfilPermissaoView> {

	public static final long serialVersionUID = 3738745036759918900L;

	/**
	 * The profile these entries belong to; getObjeto writes it into every object it returns.
	 */
	private Long idPerfil;

	public PerfilPermissaoTransacao(String id, String titulo, Long idPerfil) {
		super(id, titulo);
		this.idPerfil = idPerfil;

		PerfilPermissaoView da = new PerfilPermissaoView();
		setFormPanel(da);
		setRegraNegocio(PerfilPermissaoRN.getInstance());
		// 3 ^ 3 is 0, so false is passed; grava opens and commits its own transaction instead.
		setUsarTransacaoAoGravar((3 ^ 3) != 0);
	}

	@Override
	public void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		PerfilPermissao obj = getObjeto();
		PerfilPermissaoView form = getFormPanel();

		// The table combo decides which of the seven combos supplies the item id and display name;
		// a type outside these branches leaves both values as already set on the object.
		EEventos tipo = (EEventos) form.getComboTabela().getValor();
		if (tipo == EEventos.FORNECEDOR) {
			// For supplier and customer, the id comes from the selected entity, and the name is
			// its nome and codigo joined by two strings.
			obj.setIdItem(form.getComboFornecedor().getValor().getId());
			obj.setNomeItem(form.getComboFornecedor().getValor().getNome() + MetaVendasPainelItemView.IIiiIiiiiIIii("")
					+ form.getComboFornecedor().getValor().getCodigo() + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		} else if (tipo == EEventos.CLIENTE) {
			obj.setIdItem(form.getComboCliente().getValor().getId());
			obj.setNomeItem(form.getComboCliente().getValor().getNome() + MetaVendasPainelItemView.IIiiIiiiiIIii("")
					+ form.getComboCliente().getValor().getCodigo() + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		} else if (tipo == EEventos.CFOP) {
			obj.setIdItem(form.getComboNaturezaOperacao().getValorLong());
			// The name takes columns 3 and 1 of the selected row (-(-3) and 3 >> 1), and the id is
			// the combo's long value.
			obj.setNomeItem(form.getComboNaturezaOperacao().getValorFromColuna(-(-3)) + MetaVendasPainelItemView.IIiiIiiiiIIii("")
					+ form.getComboNaturezaOperacao().getValorFromColuna(3 >> 1) + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		} else if (tipo == EEventos.LOCAL_ESTOQUE) {
			obj.setIdItem(form.getComboLocalEstoque().getValorLong());
			// 3 & 4 is 0, so the text is inserted at the start of an empty builder; the name is
			// then the selected text, a string, the id and another string. The next two branches
			// follow the same pattern with offsets 2 & 5 and 5 >> 3, and the last with 3 >> 2, all
			// 0.
			obj.setNomeItem(new StringBuilder().insert(3 & 4, form.getComboLocalEstoque().getTextoSelecionado())
					.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(form.getComboLocalEstoque().getValorLong().toString())
					.append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString());
		} else if (tipo == EEventos.CONDICAO_PAGAMENTO) {
			obj.setIdItem(form.getComboCondPagamento().getValorLong());
			obj.setNomeItem(new StringBuilder().insert(2 & 5, form.getComboCondPagamento().getTextoSelecionado())
					.append(MetaVendasPainelItemView.IIiiIiiiiIIii("")).append(form.getComboCondPagamento().getValorLong().toString())
					.append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString());
		} else if (tipo == EEventos.TIPO_DOC_FINANCEIRO_RECEBER) {
			obj.setIdItem(form.getComboTipoDocumentoFinanceiroReceber().getValorLong());
			obj.setNomeItem(
					new StringBuilder().insert(5 >> 3, form.getComboTipoDocumentoFinanceiroReceber().getTextoSelecionado()).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
							.append(form.getComboTipoDocumentoFinanceiroReceber().getValorLong().toString()).append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")).toString());
		} else if (tipo == EEventos.TIPO_DOC_FINANCEIRO_PAGAR) {
			obj.setIdItem(form.getComboTipoDocumentoFinanceiroPagar().getValorLong());
			obj.setNomeItem(new StringBuilder().insert(3 >> 2, form.getComboTipoDocumentoFinanceiroPagar().getTextoSelecionado()).append(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
					.append(form.getComboTipoDocumentoFinanceiroPagar().getValorLong().toString()).append(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
					.toString());
		}

		// The type id is set before the check because existeItem reads it back through
		// getTipoTabela.
		obj.setTipoTabela(tipo.getId());

		// A profile, type and item combination that already exists is rejected with a user message
		// before any transaction opens, so nothing is written.
		if (PerfilPermissaoRN.getInstance().existeItem(idPerfil, obj.getTipoTabela(), obj.getIdItem()))
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

		// The transaction is opened here because the constructor turned off the automatic one;
		// gravar gets the current mode from getModo.
		ConnectionSql.inicioTransacao();
		getRegraNegocio().gravar(getModo(), obj, sessao);
		ConnectionSql.commit();
	}

	@Override
	protected PerfilPermissao getObjeto() throws UnicoMensagemUsuarioException {
		PerfilPermissao perfilPermissao = (PerfilPermissao) super.getObjeto();
		// Runs on every call, so any object built by the superclass carries this window's profile
		// id.
		perfilPermissao.setIdPerfil(idPerfil);

		return perfilPermissao;
	}
}
