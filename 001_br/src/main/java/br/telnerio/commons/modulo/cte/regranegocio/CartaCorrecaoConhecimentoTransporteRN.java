/*
 * Business rules for CT-e correction letters. The lazily pooled instance builds the grid of one
 * CT-e's letters, decides whether a CT-e may receive a letter, and mails a letter. Mailing goes
 * through enviarEmailCte, which gets the PDF rendered by CCeCTe from getAnexosEmail, plus the
 * transmitted XML when one is stored. Counts and the latest letter come straight from the DAO.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao.CCeCTe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.cte.dao.CartaCorrecaoConhecimentoTransporteDAO;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CartaCorrecaoConhecimentoTransporteRN extends CartaCorrecaoConhecimentoTransporteCommonRN {

	private static CartaCorrecaoConhecimentoTransporteRN instance = null;

	public static CartaCorrecaoConhecimentoTransporteRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(CartaCorrecaoConhecimentoTransporteRN.class);
		}
		return instance;
	}

	public CartaCorrecaoConhecimentoTransporteRN() {
		super(new CartaCorrecaoConhecimentoTransporteDAO());
	}

	/**
	 * Builds a grid of letters limited to one CT-e: four columns with widths 50, 500, 100 and 700,
	 * a default reference, a filter and a default order.
	 */
	public GridControler<CartaCorrecaoConhecimentoTransporteRN> getGrid(Sessao sessao, Long idConhecimento) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 50, false));
		colunas.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 500, true));
		colunas.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 100, true));		
		colunas.add(new ColunaSQL(Turno.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 700, true));

		GridControler<CartaCorrecaoConhecimentoTransporteRN> grid = new GridControler<CartaCorrecaoConhecimentoTransporteRN>(sessao, this,
				colunas);
		grid.setReferenciaDefault(new Referencia(Turno.IiIIiiiiiiIiiI("")));
		// The condition compares a column to idConhecimento with Operador.IGUAL, so the grid lists
		// only that CT-e's letters.
		grid.setCondicaoDefault(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
		grid.setOrdemDefault(new Ordem("", true));

		return grid;
	}
	
	/** SEFAZ accepts at most 20 correction letters (CC-e) for one CT-e. */
	public int getQuantidadeMaximaCartasPorConhecimento() {
		return 20;
	}

	public boolean podeEnviarCartaCorrecao(ConhecimentoTransporte conhecimento) {
		// All three checks must pass: the CT-e is in CTE_AUTORIZADA, and ConhecimentoTransporteRN
		// returns null from both lookups for its id. Any non-null result blocks sending.
		if (StatusConhecimento.CTE_AUTORIZADA.equals(conhecimento.getStatus())
				&& ConhecimentoTransporteRN.getInstance().getCteAnuladoPeloCteOrigem(conhecimento.getId()) == null
				&& ConhecimentoTransporteRN.getInstance().getCteSbstituidoPeloCteOrigem(conhecimento.getId()) == null) {
			return true;
		}
		
		return false;
	}
	
	public CartaCorrecaoConhecimentoTransporte getUltimaCartaCorrecaoPorIdConhecimento(Long idConhecimento) {
		return getDao().getUltimaCartaCorrecaoPorIdConhecimento(idConhecimento);
	}
	
	public boolean enviarEmailCte(Sessao sessao, CartaCorrecaoConhecimentoTransporte cartaCorrecao, 
			ConhecimentoTransporte cte, String to, String from, String msg, String assunto) throws UnicoMensagemUsuarioException {
		// Attachments are built before sending, so a failure while rendering the PDF ends the call
		// before Email.enviar runs.
		return Email.enviar(sessao, to, from, assunto, msg, getAnexosEmail(sessao, cte, cartaCorrecao).toArray(new DataSource[] {}), null, false);
	}

	public List<DataSource> getAnexosEmail(Sessao sessao, ConhecimentoTransporte cte, CartaCorrecaoConhecimentoTransporte cartaCorrecao)
			throws UnicoMensagemUsuarioException {
		// The PDF goes in first and the XML second, so the list has one entry when no transmitted
		// file exists and two otherwise.
		List<DataSource> anexos = new ArrayList<DataSource>();

//		Adicionar PDF
		byte[] cce = CCeCTe.getInstance().geraCCeCTe(sessao, cartaCorrecao);
		// The attachment name wraps the CT-e access key in two helper strings, and its content is
		// the PDF bytes just produced.
		anexos.add(new UnicoByteArrayDataSource(cce, Turno.IiIIiiiiiiIiiI("") + cte.getChaveAcesso() + PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), ""));

//		Adicionar XML
		if (cartaCorrecao.getArquivoTransmitido() != null) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(cartaCorrecao.getArquivoTransmitido());
				bais.reset();
				anexos.add(new InputStreamDataSource(cte.getChaveAcesso() + Turno.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), bais));
			} catch (UnicoException e) { // InputStreamDataSource wraps the read IOException
				// The caught exception is kept as the cause, so the original failure stays in the
				// trace.
				throw new UnicoException(Turno.IiIIiiiiiiIiiI(""), e);
			}
		}
		
		return anexos;
	}
	
	@Override
	public CartaCorrecaoConhecimentoTransporteDAO getDao() {
		return (CartaCorrecaoConhecimentoTransporteDAO) super.getDao();
	}

	public int getQuantidadeCartasPorIdConhecimento(Long idConhecimento) {
		// The DAO supplies the count of stored letters for one CT-e, the figure that pairs with
		// the 20-letter cap above.
		return getDao().getQuantidadeCartasPorIdConhecimento(idConhecimento);
	}

	public int getQuantidadeCartasAbertasPorIdConhecimento(Long idConhecimento) {
		// Same delegation, but here the DAO counts only the letters it treats as open for that
		// CT-e.
		return getDao().getQuantidadeCartasAbertasPorIdConhecimento(idConhecimento);
	}
}
