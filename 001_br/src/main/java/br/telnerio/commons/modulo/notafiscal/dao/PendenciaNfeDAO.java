package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoCTe;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoMDFE;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;

import java.util.ArrayList;
import java.util.List;

public class PendenciaNfeDAO extends AbstractDAO<PendenciaNfe> {
	
	/**
	 * Retorna uma PendenciaNfe, dado o id da nota fiscal.
	 * @param idNotaFiscal
	 * @return PendenciaNfe
	 */
	public PendenciaNfe getPendenciaNfce(Long idNotaFiscal) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0);
		return this.buscarPor(cond1, cond2);		
	}
	
	/**
	 * Retorna a PendenciaNfe de inutilizacao, dado o id da nota fiscal.
	 * @param idNotaFiscal
	 * @return PendenciaNfe
	 */
	public PendenciaNfe getPendenciaInutilizacaoNfce(Long idNotaFiscal) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0x3 & 0x4);
		return this.buscarPor(cond1, cond2);		
	}
	
	/**
	 * Retorna a PendenciaNfe de cancelamento, dado o id da nota fiscal.
	 * @param idNotaFiscal
	 * @return PendenciaNfe
	 */
	public PendenciaNfe getPendenciaCancelamentoNfce(Long idNotaFiscal) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0);
		return this.buscarPor(cond1, cond2);		
	}
	
	/**
	 * Retorna uma lista de PendenciaNfe, dado o id da nota fiscal.
	 * @param idNotaFiscal
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarListaPorNfce(Long idNotaFiscal) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal);
		return this.buscarLista(cond);
	}
	
	/**
	 * Retorna uma lista de PendenciaNfe, dado o id da inutilizacao.
	 * @param idInutilizacao
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarListaPorInutilizacao(Long idInutilizacao) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInutilizacao);
		return this.buscarLista(cond);
	}
	
	/**
	 * Retorna uma lista de PendenciaNfe, dado o id do cancelamento.
	 * @param idCancelamento
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarListaPorCancelamento(Long idCancelamento) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCancelamento);
		return this.buscarLista(cond);
	}
	
	/**
	 * Retorna uma PendenciaNfe, dado o id da NF-e e o codigo de rejeicao.
	 * @param idNfe
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorIdNfeRejeicao(Long idNfe, int codigoRejeicao) {
		return this.buscarPorCampoRejeicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), idNfe, codigoRejeicao);
	}

	/**
	 * Retorna uma PendenciaNfe, dado o id do CT-e e o codigo de rejeicao.
	 * @param idCte
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorIdCteRejeicao(Long idCte, int codigoRejeicao) {
		return this.buscarPorCampoRejeicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), idCte, codigoRejeicao);
	}

	/**
	 * Retorna uma lista de PendenciaNfe, dado o id da nota fiscal.
	 * @param id
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorIdNfe(Long id) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, id);
		return this.buscarLista(cond);
	}

	/**
	 * Retorna uma lista de PendenciaNfe, dado o id do cte.
	 * @param id
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorIdCte(Long id) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, id);
		return this.buscarLista(cond);
	}

	/**
	 * Retorna uma lista de PendenciaNfe, dado o id do MDF-e.
	 * @param id
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorIdMdfe(Long id) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, id);
		return this.buscarLista(cond);
	}
	
	/**
	 * Retorna uma PendenciaNfe, dado o id do MDF-e e o código de rejeição.
	 * @param idMdfe
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorIdMdfeRejeicao(Long idMdfe, int codigoRejeicao) {
		return this.buscarPorCampoRejeicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), idMdfe, codigoRejeicao);
	}
	
	/**
	 * Retorna lista de PendenciaNfe, dado chave inutilizacao.
	 * @param chaveInutilizacao
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorChaveInutilizacaoNfe(String chaveInutilizacao) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveInutilizacao);
		return this.buscarLista(cond);
	}
	
	public List<PendenciaNfe> buscarPorChaveInutilizacaoCte(String chaveInutilizacao) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveInutilizacao);
		return this.buscarLista(cond);
	}

	/**
	 * Retorna uma PendenciaNfe, dado a chave de inutilizacao e o codigo da rejeicao.
	 * @param chave
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveInutilizacaoRejeicaoNfe(String chave, Integer codigoRejeicao) {
		return this.buscarPorCampoRejeicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), chave, codigoRejeicao);
	}

	/**
	 * Retorna uma PendenciaNfe, dado a chave de inutilizacao e o codigo da rejeicao.
	 * @param chave
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveInutilizacaoRejeicaoCte(String chave, Integer codigoRejeicao) {
		return this.buscarPorCampoRejeicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), chave, codigoRejeicao);
	}

	/**
	 * Retorna uma PendenciaNfe, dado a chave do CT-e.
	 * @param chaveCte
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveConsultaCte(String chaveCte) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveCte);
		return this.buscarPor(cond);
	}

	/**
	 * Retorna uma PendenciaNfe, dado a chave da notaFiscal.
	 * @param chaveNfe
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveConsultaNfe(String chaveNfe) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		return this.buscarPor(cond);
	}

	/**
	 * Retorna uma PendenciaNfe, dado a chave do MDF-e.
	 * @param chaveMdfe
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveMdfe(String chaveMdfe) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveMdfe);
		return this.buscarPor(cond);
	}
	
	/**	
	 * Retorna uma PendenciaNfe, dado a chave da notaFiscal.
	 * @param chaveNfe
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorChaveDownloadNfeRejeicao(String chaveNfe) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		return this.buscarPor(cond);
	}

	/**
	 * Retorna uma pendenciaNfe, dado o número do recibo.
	 * @param numeroRecibo
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorReciboNfe(String numeroRecibo) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroRecibo);
		return this.buscarPor(cond);
	}
	
	/**
	 * Retorna uma pendenciaNfe, dado o número do recibo.
	 * @param numeroRecibo
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorReciboCte(String numeroRecibo) {
		Condicao cond = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroRecibo);
		return this.buscarPor(cond);
	}

	/**
	 * Retorna uma pendenciaNfe, dado o número do recibo.
	 * @param numeroRecibo
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorReciboMdfe(String numeroRecibo) {
		Condicao cond = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroRecibo);
		return this.buscarPor(cond);
	}

	/**
	 * Retorna uma lista de pendencia nfe, dado o tipo do evento MDF-e e sua chave.
	 * @param tipoEventoMdfe
	 * @param chaveMdfe
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorTipoEventoChaveMdfe(TipoEventoMDFE tipoEventoMdfe, String chaveMdfe) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveMdfe);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEventoMdfe.getId().intValue());
		return this.buscarLista(cond1, cond2);
	}

	/**
	 * Retorna uma pendencia MDFE, dado o tipo de evento, a chave e o código de rejeição.
	 * @param tipoEvento
	 * @param chaveMdfe
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorTipoEventoChaveMdfeRejeicao(TipoEventoMDFE tipoEvento, String chaveMdfe, Integer codigoRejeicao) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveMdfe);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		Condicao cond3 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoRejeicao.intValue());
		return this.buscarPor(cond1, cond2, cond3);
	}

	/**
	 * Retorna uma lista de pendenciaNfe, dado o tipo e a chave da nota.
	 * @param tipoEvento
	 * @param chaveNfe
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorTipoEventoChaveNfe(TipoEventoNFE tipoEvento, String chaveNfe) {
		Condicao cond1 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		return this.buscarLista(cond1, cond2);
	}

	/**
	 * Retorna uma lista de pendenciaNfe, dado o tipo e a chave do CT-e.
	 * @param tipoEvento
	 * @param chaveCte
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarPorTipoEventoChaveCte(TipoEventoCTe tipoEvento, String chaveCte) {
		Condicao cond1 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveCte);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		return this.buscarLista(cond1, cond2);
	}
	
	/**
	 * Retorna uma pendenciaNfe, dado o tipo, a chave da nota e o codigo de rejeicao.
	 * @param tipoEvento
	 * @param chaveNfe
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorTipoEventoChaveNfeRejeicao(TipoEventoNFE tipoEvento, String chaveNfe, Integer codigoRejeicao) {
		Condicao cond1 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		Condicao cond3 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoRejeicao.intValue());
		return this.buscarPor(cond1, cond2, cond3);
	}
	
	/**
	 * Retorna o ultimo evento da nota, dado a chave, os tipos de evento e os codigos.
	 * @param chaveNfe
	 * @param tiposEvento
	 * @param codigos
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarUltimoEventoNfe(String chaveNfe, List<TipoEventoNFE> tiposEvento, Integer...codigos) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposEvento);
		Condicao cond3 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos);
		Ordem ordem = new Ordem("", true);
		return this.buscarPor(1, ordem, cond1, cond2, cond3);
	}
	
	/**
	 * Retorna pedencia NFE, dado uma lista de codigos de rejeicao.
	 * @param tipoEvento
	 * @param chaveNfe
	 * @param codigosRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorTipoEventoChaveNfeRejeicao(TipoEventoNFE tipoEvento, String chaveNfe, Integer...codigosRejeicao) {
		Condicao cond1 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		Condicao cond3 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigosRejeicao);
		return this.buscarPor(cond1, cond2, cond3);
	}
	
	/**
	 * Retorna uma pendenciaNfe, dado o tipo, a chave do CT-e e o codigo de rejeicao.
	 * @param tipoEvento
	 * @param chaveCte
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorTipoEventoChaveCteRejeicao(TipoEventoCTe tipoEvento, String chaveCte, Integer codigoRejeicao) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveCte);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEvento.getId().intValue());
		Condicao cond3 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoRejeicao.intValue());
		return this.buscarPor(cond1, cond2, cond3);
	}

	/**
	 * Retorna uma pendenciaNfe, dado um campo, valor e código de rejeição.
	 * @param campo
	 * @param valor
	 * @param codigoRejeicao
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarPorCampoRejeicao(String campo, Object valor, int codigoRejeicao) {
		Condicao cond1 = new Condicao(campo, Operador.IGUAL, valor.toString());
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoRejeicao);
		return this.buscarPor(cond1, cond2);
	}
	
	/**
	 * Retorna os registros antigos de PendenciaNfe.
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> getListaRegistrosAntigos() {
		Condicao cond1 = new Condicao(Separador.ABRE_PARENTESIS);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL);
		Condicao cond3 = new Condicao(OperadorLogico.OU);
		Condicao cond4 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL);
		Condicao cond5 = new Condicao(OperadorLogico.OU);
		Condicao cond6 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL);
		Condicao cond7 = new Condicao(Separador.FECHA_PARENTESIS);
		Condicao cond8 = new Condicao(OperadorLogico.E);

		Condicao cond9 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0x3 & 0x4);
		Condicao cond10 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 3 ^ 3);

		return this.buscarLista(cond1, cond2, cond3, cond4, cond5, cond6, cond7, cond8, cond9, cond10);
	}
	
	/**
	 * Retorna a ultima ciencia de uma nota fiscal, caso exista.
	 * @param chaveNfe
	 * @return PendenciaNfe
	 */
	public PendenciaNfe buscarUltimaCienciaNfe(String chaveNfe) {
		Condicao cond1 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe);
		Condicao cond2 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.CIENCIA_OPERACAO.getId().intValue());
		Ordem ordem = new Ordem("", (0x3 & 0x5) != 0);
		return this.buscarPor(1, ordem, cond1, cond2);
	}

	/**
	 * Retorna a quantidade de pendências da chave informada com os códigos de rejeição informados.
	 * @param chaveNfe
	 * @param codigosRejeicao
	 * @return quantidade
	 */
	public int buscarQuantidade(String chaveNfe, Integer... codigosRejeicao) {
        Sql SQL;
        int quantidade = 0;
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0x7 & 0x8]));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ArquivoRemessa.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ArquivoRemessa.IiIIiiiiiiIiiI("")}));
    	select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigosRejeicao));
        select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(OperadorLogico.E));
    	select.add(new Condicao(Separador.ABRE_PARENTESIS));
    	select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0x7 ^ 0x7));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        
        SQL = new Sql(select);
        SQL.executaQuery();
        
        if (SQL.next()) {
        	quantidade = SQL.getInt("");
        }
        
        SQL.close();
        
        return quantidade;
    }	
	
	/**
	 * Retorna a quantidade de pendências de inutilização da chave informada.
	 * @param chaveNfe
	 * @return quantidade
	 */
	public int buscarQuantidadeInutilizacao(String chaveNfe) {
        Sql SQL;
        int quantidade = 0;
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0x4 & 0x9]));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ArquivoRemessa.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ArquivoRemessa.IiIIiiiiiiIiiI("")}));
    	select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")));
    	select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{SituacaoInutilizacaoNfce.AUTORIZANDO.getId(), SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO.getId()}));
    	select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(OperadorLogico.E));
    	select.add(new Condicao(Separador.ABRE_PARENTESIS));
    	select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        
        SQL = new Sql(select);
        SQL.executaQuery();
        
        if (SQL.next()) {
        	quantidade = SQL.getInt("");
        }
        
        SQL.close();
        
        return quantidade;
    }

	/**
	 * Retorna a quantidade de pendências de cancelamento da chave informada.
	 * @param chaveNfe
	 * @return quantidade
	 */
	public int buscarQuantidadeCancelamento(String chaveNfe) {
        Sql SQL;
        int quantidade = 0;
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0x4 & 0x9]));
        select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", ArquivoRemessa.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
    	select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[]{ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
    	select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{CancelamentoOperacaoStatus.ERRO.getId(), CancelamentoOperacaoStatus.PENDENTE.getId(), CancelamentoOperacaoStatus.REJEITADO.getId()}));
    	select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(OperadorLogico.E));
    	select.add(new Condicao(Separador.ABRE_PARENTESIS));
    	select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0xf ^ 0xf));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        
        SQL = new Sql(select);
        SQL.executaQuery();
        
        if (SQL.next()) {
        	quantidade = SQL.getInt("");
        }
        
        SQL.close();
        
        return quantidade;
    }

	/**
	 * Retorna uma lista de codigos e mensagens de rejeicoes para uma determinada nota
	 * @param idNota
	 * @return List<PendenciaNfe>
	 */
	public List<PendenciaNfe> buscarListaRejeicoes(Long idNota) {
	    Sql SQL;
	    List<PendenciaNfe> lista = new ArrayList<>();
	    
	    USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
        select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        SQL = new Sql(select);
        SQL.executaQuery();
        
        while(SQL.next()) {
        	PendenciaNfe pendenciaNfe = new PendenciaNfe();
        	pendenciaNfe.setCodigoRejeicao(SQL.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        	pendenciaNfe.setMensagemRejeicao(SQL.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        	pendenciaNfe.setQtdMesmaRejeicao(SQL.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        	lista.add(pendenciaNfe);
        }
        
        SQL.close();
        
        return lista;
	}
	
	public int buscarConsultasNsuNfeUltimaHora(Long idNfe, Long nsu) {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[]{}));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNfe));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusHours(1)));
		
		Sql sql = new Sql(select);
        sql.executaQuery();
		
		int quantidade = 0;

		while (sql.next()) {
			quantidade = sql.getInt("");
		}
		sql.close();
		
		return quantidade;
	}

	public int buscarConsultasNsuCteUltimaHora(Long idCte, Long nsu) {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[]{}));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCte));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusHours(1)));
		
		Sql sql = new Sql(select);
        sql.executaQuery();
		
		int quantidade = 0;

		while (sql.next()) {
			quantidade = sql.getInt("");
		}
		sql.close();
		
		return quantidade;
	}

	public int buscarConsultasDocumentosDestinadosUltimaHora(Long nsu) {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[]{}));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS.getId().intValue()));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusHours(1)));
		
		Sql sql = new Sql(select);
        sql.executaQuery();
		
		int quantidade = 0;

		while (sql.next()) {
			quantidade = sql.getInt("");
		}
		sql.close();
		
		return quantidade;
	}

	public int buscarConsultasDocumentosDestinadosUltimaHoraCte(Long nsu) {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[]{}));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS.getId().intValue()));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusHours(1)));
		
		Sql sql = new Sql(select);
        sql.executaQuery();
		
		int quantidade = 0;

		while (sql.next()) {
			quantidade = sql.getInt("");
		}
		sql.close();
		
		return quantidade;
	}
	
	public PendenciaNfe buscarUltimaConsultaDocumentoDestinado(Long nsu, int maxNsu) {
		Condicao cond1 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, nsu);
		Condicao cond2 = new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.CONSULTA_DOCUMENTOS_DESTINADOS.getId().intValue());
		Condicao cond3 = new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, maxNsu);
		return this.buscarPor(cond1, cond2, cond3);
	}

	public int buscarQuantidadeTentativaDownload(String chaveNfe) {
		int quantidade = 0;
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "", new Object[]{}));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.DOWNLOAD.getId().intValue()));
		Sql sql = new Sql(select);
        sql.executaQuery();
		while (sql.next()) {
			quantidade = sql.getInt("");
		}
		sql.close();
		
		return quantidade;
	}

	public Long buscarUltimoMillisTentativaDownload(String chaveNfe) {
		Long millis = 0L;
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAX, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), new Object[]{}));
		select.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
		select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEventoNFE.DOWNLOAD.getId().intValue()));
		Sql sql = new Sql(select);
        sql.executaQuery();
		while (sql.next()) {
			millis = sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		
		return millis;
	}
}
