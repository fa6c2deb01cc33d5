/*
 * Shows the stock-related Bloco X shipments for the current branch. On setup it enables the
 * inherited panels only when the branch has a stock obligation date, and it shows that date. The
 * form exposes the search button, and a search loads the shipments into the inherited table.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

import java.time.LocalDate;
import java.util.List;

public class BlocoXEstoqueView extends BlocoXView {

	@Override
	protected void initComponents() {
		super.initComponents();
		
		// Both calls read the branch from Contexto. super.initComponents runs first so that the
		// panels and label exist before they are enabled or filled.
		this.habilitaPaineis(CredenciamentoBlocoX.isDataObrigacaoEstoque(Contexto.getInstance().getFilial()));
		this.setTextoLabelInformacaoObrigacao(CredenciamentoBlocoX.getDataObrigacaoEstoque(Contexto.getInstance().getFilial()));
	}

	@Override
	public UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm();
		this.validaInformacoes();

		// This check runs after validaInformacoes. The search button is disabled when the branch
		// has no stock obligation date or when the certificate info carries an error code.
		if (!CredenciamentoBlocoX.isDataObrigacaoEstoque(Contexto.getInstance().getFilial()) || 
			   this.getInfoCertificadoBlocoX().getCodigoErro() != null) {
			this.getBotaoPesquisar().setEnabled(false);
		}
		
		form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), this.getBotaoPesquisar(), 20, true);

		return form;
	}
	
	@Override
	public void pesquisar() {
		
		LocalDate inicioObrigacao = CredenciamentoBlocoX.getDataObrigacaoEstoque(Contexto.getInstance().getFilial());
		
		LocalDate fimDia = DataHoraFactory.getData();
		
		Sessao sessao = Contexto.getInstance().getSessao();
		
		// The range runs from the obligation start to today's date from DataHoraFactory. The
		// result replaces the table's data source, and the change event makes the table redraw.
		List listaEnviosEstoque = EnvioBlocoXRN.getInstance().consultarEstoque(sessao, inicioObrigacao, fimDia, false);
		
		this.getTableEnvios().getModelo().setFonteDados(listaEnviosEstoque);
		this.getTableEnvios().fireTableDataChanged();
	}
}
