package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.dao.SaldoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoEstoqueTerceiros;
import br.telnerio.commons.domain.pojo.SaldoFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.sped.fiscal.PosseItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaldoFiscalCommonRN extends AbstractRegraNegocio<SaldoFiscal, SaldoFiscalCommonDAO> {

	public SaldoFiscalCommonRN() {
		super(new SaldoFiscalCommonDAO());
	}
	public SaldoFiscalCommonRN(SaldoFiscalCommonDAO dao) {
		super(dao);
	}
	

	/**
	 * Grava o saldo fiscal do item da nota de entrada.
	 * 
	 * @param sessao
	 *            Objeto sessao do usuario logado.
	 * @param notaFiscalItem 
	 *            Objeto referente ao item da nota fiscal.
	 */
	public void gravaSaldoFiscalNotaEntrada(Sessao sessao, NotaFiscalItem notaFiscalItem)throws UnicoMensagemUsuarioException {
		SaldoFiscal saldoFiscal = new SaldoFiscal();
			
		saldoFiscal.setIdNotaFiscalItemEntrada(notaFiscalItem.getId());
		this.incluir(saldoFiscal,sessao);
	}

	/**
	 * Busca o saldofiscal por id do item da nota de entrada
	 * 
	 * @param idItemNotaFiscal
	 *            Id do item na nota fiscal
	 * @return saldo fiscal com as baixas carregadas, ou null se nao existir
	 */
	public SaldoFiscal buscaSaldoFiscalPorItemEntrada(Long idItemNotaFiscal) {
		SaldoFiscal saldoFiscal = (SaldoFiscal) getDao().buscaSaldoFiscalPorItemEntrada(idItemNotaFiscal);
		if (saldoFiscal != null) {
			saldoFiscal.setBaixas(SaldoFiscalBaixaCommonRN.getInstance().buscaBaixasPorSaldoFiscal(saldoFiscal));
		}
		return saldoFiscal;
	}

	/**
	 * Verifica todos os itens da nota de entrada que esta sendo excluida, para verificar se existe saldo fiscal. Existindo, deletara 
	 * 
	 * @param sessao
	 * @param notaFiscal
	 * @throws UnicoMensagemUsuarioException
	 */
	public void excluirSaldoFiscal(Sessao sessao, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		List<NotaFiscalItem> listaNotaFiscalItem = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
		if (listaNotaFiscalItem != null) {

			// valida
			for (NotaFiscalItem item : listaNotaFiscalItem) {
				SaldoFiscal saldoFiscal = buscaSaldoFiscalPorItemEntrada(item.getId());
				if (saldoFiscal != null) {
					if (saldoFiscal.getBaixas().size() > 0) {
						throw new UnicoMensagemUsuarioException(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("") + item.getProduto() + ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
					}
				}
			}

			// deleta
			for (NotaFiscalItem item : listaNotaFiscalItem) {
				SaldoFiscal saldoFiscal = buscaSaldoFiscalPorItemEntrada(item.getId());
				if (saldoFiscal != null) {
					getInstance().excluir(saldoFiscal, sessao);
				}
			}
		}
	}

	public static SaldoFiscalCommonRN getInstance() {
		return (SaldoFiscalCommonRN) br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance().getRegraNegocio(SaldoFiscalCommonRN.class);
	}

	/**
	 * Faz a busca do saldo dos produtos de terceiros em posse do informante, agrupado por produto e entidade
	 *
	 * @param dataLimite        Data limite do saldo de produtos
	 * @param setIdEntidades    Entidades consideradas na consulta.
	 * @param flagQuantidadeDia Flag repassada para a geracao da consulta.
	 * @param filial            Filial que sera consultada.
	 * @return Lista de saldoProdutos compilado.
	 */
	public List<SaldoEstoqueTerceiros> buscaProdutosComSaldo(LocalDate dataLimite, Set<Long> setIdEntidades, boolean flagQuantidadeDia, Filial filial) {
		SaldoFiscalCommonDAO daoAux = getDao();
		//Gera o lista dos produtos
		Map<String, SaldoEstoqueTerceiros> mapProdutos = new HashMap<String, SaldoEstoqueTerceiros>();

		//Gera o usql do saldo dos produtos
		USelect usSaldoFiscal = daoAux.geraUSelectSaldoProdutos(dataLimite, setIdEntidades, flagQuantidadeDia, filial.getId());

		//executa o sql
		Sql sql = new Sql(usSaldoFiscal);
		sql.executaQuery();

		while (sql.next()) {
			BigDecimal quantidade = sql.getBigDecimal(AtmTransferReference.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));

			//So entra se tiver quantidade
			if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
				//Recebe o id do produto
				Long idProduto = sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI(""));

				String codigoIdEntidade = sql.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

				String chave = idProduto.toString() + AtmTransferReference.IiIIiiiiiiIiiI("") + codigoIdEntidade;

				SaldoEstoqueTerceiros saldoEstoqueTerceiros = mapProdutos.get(chave);
				if (saldoEstoqueTerceiros == null) {
					saldoEstoqueTerceiros = new SaldoEstoqueTerceiros();
					saldoEstoqueTerceiros.setChave(chave);
					BigDecimal precoUnitarioSaida = buscaPrecoUnitarioSped(sql.getLong(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")), idProduto, filial, dataLimite);
					saldoEstoqueTerceiros.setPrecoUnitario(precoUnitarioSaida);
					saldoEstoqueTerceiros.setIdProduto(idProduto);
					saldoEstoqueTerceiros.setPosseItem(PosseItem.PROPRIEDADE_TERCEIROS_EM_POSSE_DO_INFORMANTE);
					saldoEstoqueTerceiros.setIdEntidade(sql.getLong(AtmTransferReference.IiIIiiiiiiIiiI("")));
					saldoEstoqueTerceiros.setCodigoEntidade(sql.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));
					saldoEstoqueTerceiros.setCodigoProduto(sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
					saldoEstoqueTerceiros.setCnpjEntidade(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))));
					saldoEstoqueTerceiros.setUfEntidade(sql.getString(AtmTransferReference.IiIIiiiiiiIiiI("")));
					saldoEstoqueTerceiros.setIeEntidade(sql.getString(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));

					mapProdutos.put(chave, saldoEstoqueTerceiros);
				}
				saldoEstoqueTerceiros.somaQuantidade(quantidade);
			}
		}
		sql.close();

		return new ArrayList<SaldoEstoqueTerceiros>(mapProdutos.values());
	}

	public BigDecimal buscaPrecoUnitarioSped(Long entidade, Long produto, Filial filial, LocalDate date) {
		return getDao().buscaPrecoUnitarioSped(entidade, produto, filial, date);
	}


}
