/*
 * Turns one imported DAV row (a plain TabelaDav, a DavREST or a DavApi) into a domain document: a
 * Pedido, an OrcamentoFaturamento or a Dav. It validates the header fields and fills the document
 * from them. The work starts in processarLayout. If the row has no code, it first reserves the
 * next code from the model's counter and copies that code to the row's items. It then rejects a
 * code already built in this run and only warns on one already persisted. Lookups for the client,
 * seller, payment condition, branch, stock location, CEP, state and city add errors or warnings
 * through the inherited addErro/addAviso instead of stopping the row. The finished document goes
 * into the model's davs map keyed by its code, and qualifying orders are queued in
 * pedidosGerarParcelas.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import unico.importacao.DavApi;
import unico.importacao.TabelaDav;
import unico.importacao.TabelaDavItem;

/**
 * getModel, addErro, addAviso, disparaListener and getPautaPreco are not declared here; they are
 * inherited from ProcessamentoLayout, and the model they reach holds the state shared between
 * rows.
 */
public class ProcessamentoLayoutDav extends ProcessamentoLayout<TabelaDav> {

	@Override
	public void processarLayout(Sessao sessao, TabelaDav layout, int linha, boolean random) throws UnicoImportacaoException {
		AbstractDav dav;

		// For a REST row with a null or zero code, the next code is reserved, and every item in
		// its list gets the same code so the items stay linked to this header.
		if (layout instanceof DavREST) {
			// sem código informado, gera o próximo código e repassa aos itens
			if (layout.getCodigo() == null || layout.getCodigo().equals(0L)) {
				this.buscaUltimaDav(layout);
				for (TabelaDavItem item : ((DavREST) layout).getItens()) {
					item.setCodigoDAV(layout.getCodigo());
				}
			}
		}

		// Same handling for API rows: the reserved code is written back to the layout and pushed
		// to each item before the duplicate check below reads it.
		if (layout instanceof DavApi) {
			// sem código informado, gera o próximo código e repassa aos itens
			if (layout.getCodigo() == null || layout.getCodigo().equals(0L)) {
				this.buscaUltimaDav(layout);
				for (TabelaDavItem item : ((DavApi) layout).getItens()) {
					item.setCodigoDAV(layout.getCodigo());
				}
			}
		}

		// A code already built earlier in this import run makes the row fail outright by throwing,
		// unlike the checks below, which only collect errors and keep going.
		if (this.getModel().getDavs().containsKey(layout.getCodigo())) {
			String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getCodigo() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
			throw new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, 0, mensagem);
		}

		/*
		 * Se o documento já existir na base, apenas registra um aviso e ignora a linha.
		 */
		if ((dav = this.buscaDav(layout)) == null) {
			// This branch runs only when buscaDav finds no persisted document with this code. The
			// listener is notified with the code before validation starts.
			this.disparaListener(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo());

			/*
			 * Validações gerais
			 */
			if (!Arrays.asList(1, 2, 4, 6, 7).contains(layout.getTipoDocumento())) {
				// Only document types 1, 2, 4, 6 and 7 are accepted. Any other value records an
				// error, but processing continues, so one row can collect several errors.
				String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
			}

			// A missing date is recorded as an error, and the null date is still copied to the
			// document further down.
			if (layout.getData() == null) {
				String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
			}

			/*
			 * Validações campos informados
			 */
			// caso o cliente for passado, busca o id, do contrario id nulo.
			Long idCliente = null;
			// A blank client is allowed and leaves idCliente null. A client code that the model
			// cannot resolve records an error and also leaves the id null.
			if (!Util.stringNullOrEmpty(layout.getCliente())) {
				if ((idCliente = this.getModel().getIdEntidade(layout.getCliente())) == null) {
					String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCliente() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
					this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
				}
			}

			Long idVendedor = null;
			// The seller follows the same rule as the client: blank is allowed, and an unknown
			// code records an error.
			if (!Util.stringNullOrEmpty(layout.getVendedor())) {
				if ((idVendedor = this.getModel().getIdEntidade(layout.getVendedor())) == null) {
					String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getVendedor() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
					this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, mensagem));
				}
			}

			Long idCondicao = null;
			// The payment condition is resolved through the model. idCondicao stays null when the
			// field is blank or the lookup fails, and later that null blocks installment
			// generation.
			if (!Util.stringNullOrEmpty(layout.getCondicaoPagamento())) {
				if ((idCondicao = this.getModel().getIdCondPgto(layout.getCondicaoPagamento())) == null) {
					String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCondicaoPagamento() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
					this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
				}
			}

			if (layout.getDesconto() == null) { // campo não obrigatório preenche padrão
				// Defaulting to zero lets the comparison below and setDescontoSubTotal run without
				// a null check.
				layout.setDesconto(BigDecimal.ZERO);
			}
			// Only a negative discount is rejected; zero and positive values pass.
			if (layout.getDesconto().compareTo(BigDecimal.ZERO) < 0) {
				String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, mensagem));
			}

			/*
			 * Ajusta as instancias e os campos novos que adicionamos.
			 */
			if (layout.getTipoDocumento().equals(6)) { // Pedido
				// Type 6 builds a Pedido and type 7 an OrcamentoFaturamento. Every other accepted
				// type (1, 2 or 4) builds a plain Dav. The branch is assigned before the stock
				// location because the API lookup reads dav.getIdFilial().
				dav = new Pedido();
			} else if (layout.getTipoDocumento().equals(7)) { // Orçamento
				dav = new OrcamentoFaturamento();
			} else {
				dav = new Dav();
			}

			// Buscar a Filial
			dav.setIdFilial(this.getIdFilial(layout, linha));
			// Buscar a local de estoque
			dav.setIdLocalEstoque(this.getIdLocalEstoque(sessao, linha, layout, dav));

			// FECHADO is only a provisional status; the status switch further down always
			// overwrites it.
			dav.setStatus(StatusDAV.FECHADO);
			// The user id is set only when the context has a logged-in user; otherwise it is left
			// unset.
			if(Contexto.getInstance().getUsuario() != null) {
				dav.setIdUsuario(Contexto.getInstance().getUsuario().getId());
			}

			// preenche campos do cabeçalho
			dav.setCodigo(layout.getCodigo());
			dav.setIdCliente(idCliente);
			dav.setCodigoCliente(layout.getCliente());
			// The numeric document type is mapped to the TipoDocumentoDAV constant with the same
			// id.
			dav.setTipodocumento(EnumUtils.getPorId(TipoDocumentoDAV.class, layout.getTipoDocumento()));
			// A null or zero value becomes zero, and the result is scaled to two decimals with
			// HALF_DOWN. For example, 10.125 becomes 10.12 because the tie goes down, while 10.126
			// becomes 10.13.
			dav.setValor(Util.seBigDecimalNullOrZeroEntao(layout.getValor(), BigDecimal.ZERO).setScale(2, RoundingMode.HALF_DOWN));
			dav.setData(layout.getData());
			dav.setIdRepresentante(idVendedor);
			dav.setCodigoRepresentante(layout.getVendedor());
			dav.setIdcondicaopagamento(idCondicao);
			dav.setCodigoCondicaoPagamento(layout.getCondicaoPagamento());
			dav.setDescontoSubTotal(layout.getDesconto()); // bigdecimal nunca é null
			dav.setIdTipoDocumentoFinanceiro(layout.getTipoDocumentoFinanceiro());
			dav.setCodigoECommerce(layout.getCodigoECommerce()); //Codigo ECommerce TabelaDav
			dav.setOrigemRequisicao(layout.getOrigemRequisicao());

			// Each concrete type starts with its own empty item list. Only the plain Dav also
			// receives the identification code from the layout.
			if (layout.getTipoDocumento().equals(6)) { // Pedido
				((Pedido) dav).setItens(new ArrayList<>());
			} else if (layout.getTipoDocumento().equals(7)) { // Orçamento
				((OrcamentoFaturamento) dav).setItens(new ArrayList<>());
			} else {
				((Dav) dav).setIdentificacao(layout.getCodigoIdentificacao());
				((Dav) dav).setItens(new ArrayList<>());
			}

			// preenche campos do expedição
			String cepEntrega = Util.apenasNumeros(layout.getCepEntrega());
			// The CEP is reduced to digits before the lookup, so a masked value such as one with a
			// dash is looked up by its digits only.
			Cep cep = null;
			try {
				cep = this.getModel().getCep(sessao, cepEntrega);
			} catch (UnicoMensagemUsuarioException mu) {
				// A lookup failure that carries a user message becomes a warning, not an error. In
				// that case cep stays null and the row falls back to the state and city text.
				this.addAviso(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, 0, mu.getMessage()));
			}
			// A non-empty CEP that returns no record is also only a warning. An empty CEP produces
			// no message at all.
			if (cep == null && !cepEntrega.isEmpty()) {
				this.addAviso(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCepEntrega() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getCodigo()));
			}

			// The district is taken from the CEP record only when the layout left it blank; a
			// district given in the row always wins.
			if (Util.stringNullOrEmpty(layout.getBairroEntrega()) && cep != null) {
				layout.setBairroEntrega(cep.getBairro());
			}

			Long idEstado = null;
			Long idCidade = null;
			// When a CEP record exists, its city and state ids are used and the textual state and
			// city fields are ignored.
			if (cep != null) { //Utiliza todos os dados pelo cep
				dav.setIdCidadeEntrega(cep.getIdCidade());
				dav.setIdEstadoEntrega(cep.getIdEstado());
			} else { //Utiliza os valores dos textos Estado e Cidade
				if (!Util.stringNullOrEmpty(layout.getEstadoEntrega())) {
					//VALIDAÇÃO ESTADO ENTREGA
					idEstado = this.getModel().getIdEstado(layout.getEstadoEntrega());
					// An unknown state text produces a warning, and the city is then not looked up
					// at all.
					if (idEstado == null) {
						//Erro estado não encontrado
						this.addAviso(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, 0, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getEstadoEntrega() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo()));
					}

					//VALIDAÇÃO CIDADE ENTREGA
					if (!Util.stringNullOrEmpty(layout.getCidadeEntrega()) && idEstado != null) {
						// The city name is upper-cased before the lookup, which is restricted to
						// the resolved state.
						String cidade = layout.getCidadeEntrega().toUpperCase();
						idCidade = this.getModel().getIdCidade(cidade, idEstado);
						if (idCidade == null) {
							//Erro cidade não encontrado
							this.addAviso(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, 0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + cidade + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getEstadoEntrega() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo()));
						}
					}
				}

				// Without a CEP record, these ids can still be null if the state text was blank or
				// either lookup failed.
				dav.setIdCidadeEntrega(idCidade);
				dav.setIdEstadoEntrega(idEstado);
			}

			if (!Util.stringNullOrEmpty(cepEntrega)) {
				// The stored CEP is the digits-only value re-formatted with the CEP mask, and it
				// is set only when digits were present.
				dav.setCepentrega(Util.formatarString(cepEntrega, TipoMascara.CEP.getId()));
			}

			dav.setEnderecoEntrega(layout.getEnderecoEntrega());
			dav.setNumeroEnderecoEntrega(layout.getNumeroEntrega());
			dav.setComplementoEntrega(layout.getComplementoEntrega());
			dav.setBairroEntrega(layout.getBairroEntrega());
			dav.setEntrega(layout.getEntrega());
			dav.setObservacao(layout.getObservacao());
			// The price list is resolved by the inherited getPautaPreco from the row's pricing
			// code.
			dav.setPautaPreco(this.getPautaPreco(layout.getCodigoPauta(), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha));

			// Tipo de Frete
			if (!Util.stringNullOrEmpty(layout.getCodigoTipoFrete())) {
				// Freight codes 0, 1, 2 and 9 map to recipient, issuer, no freight and third
				// party. Any other number leaves the freight type unset.
				switch (Integer.parseInt(layout.getCodigoTipoFrete())) {
					case 0:
						dav.setTipoFrete(TipoFrete.DESTINATARIO);
						break;
					case 1:
						dav.setTipoFrete(TipoFrete.EMITENTE);
						break;
					case 2:
						dav.setTipoFrete(TipoFrete.SEMFRETE);
						break;
					case 9:
						dav.setTipoFrete(TipoFrete.TERCEIROS);
						break;
				}
			}

			// Tranportadora
			Entidade transportadora;
			// The carrier is looked up by its code. If none is found, none of the carrier fields
			// on the document are touched.
			if ((transportadora = EntidadeRN.getInstance().buscarPorCodigo(layout.getCodigoTransportadora())) != null) {
				dav.setIdTransportadora(transportadora.getId());
				dav.setCnpjCpfTransportadora(transportadora.getCnpjCpf());
				// Carrier address fields are copied only when the entity has an address record.
				if (transportadora.getEndereco() != null) {
					dav.setEnderecoTransportadora(transportadora.getEndereco().getEndereco());
					dav.setNumeroEnderecoTransportadora(transportadora.getEndereco().getNumero());
					dav.setIdEstadoTransportadora(transportadora.getEndereco().getIdEstado());
					dav.setIdCidadeTransportadora(transportadora.getEndereco().getIdCidade());
				}

				// The state registration is copied only for ICMS contributors. Exempt carriers,
				// carriers of other types and carriers with no type all get an empty string.
				String ieTransportadora = "";
				if(transportadora.getTipoContribuinte() != null){
					if(transportadora.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ICMS)){
						ieTransportadora = transportadora.getInscricaoEstadual();
					} else if(transportadora.getTipoContribuinte().equals(TipoContribuinte.CONTRIBUINTE_ISENTO)){
						ieTransportadora = "";
					}
				}
				dav.setIeTransportadora(ieTransportadora);
				dav.setPlacaVeiculoTransportadora(transportadora.getPlacaVeiculo());
				dav.setIdEstadoVeiculoTransportadora(transportadora.getIdEstadoVeiculo());
			}
			// The freight value is copied whether or not a carrier was found.
			dav.setValorFrete(layout.getValorFrete());

			// Servico e Acrescimo
			dav.setOutrasDespesas(layout.getOutrasDespesas());
			dav.setAcrescimoSubTotal(layout.getAcrescimoSubtotal());

			// Informacoes para o financeiro caso exista

			BigDecimal aVista = BigDecimal.ZERO;
			// The cash breakdown (money, check, return, other, Pix, digital wallet, card) is
			// copied only when the cash total is non-zero. Otherwise those fields stay unset and
			// the local aVista stays zero.
			if (!Util.bigDecimalNullOrZero(layout.getaVista())) {
				aVista = layout.getaVista();
				dav.setAVista(layout.getaVista());
				dav.setDinheiro(layout.getDinheiro());
				dav.setCheque(layout.getCheque());
				dav.setDevolucao(layout.getDevolucao());
				dav.setOutros(layout.getOutros());
				dav.setPix(layout.getPix());
				dav.setCarteiraDigital(layout.getCarteiraDigital());
				dav.setPosAVista(layout.getPosAVista());
			}

			BigDecimal aPrazo = BigDecimal.ZERO;
			// The deferred fields are copied only when the deferred total is non-zero, and in that
			// case aPrazo takes that value for the total below.
			if (!Util.bigDecimalNullOrZero(layout.getaPrazo())) {
				aPrazo = layout.getaPrazo();
				dav.setAPrazo(layout.getaPrazo());
				dav.setPosAPrazo(layout.getPosAPrazo());
				dav.setOutrosParcelamentos(layout.getOutrosParcelamentos());
			}

			/*
			 * O valor total do financeiro considera os valores a vista e a prazo.
			 */
			if (dav instanceof Pedido) {
				((Pedido) dav).setValorTotalFinanceiro(aPrazo.add(aVista));
				/*
				* Com valor a parcelar, condição de pagamento informada e CFOP que gera financeiro,
				* o pedido segue para a geração de parcelas customizadas.
				*/
				BigDecimal valorParcelar = AbstractDocumentoFinanceiroCommonRN.calcularValorParaParcelar(aPrazo, layout.getPosAPrazo());
				// For orders, the financial total is the deferred amount plus the cash amount: 100
				// deferred and 50 cash give 150. Custom installments are generated only when four
				// things hold: the detailed order finance feature is on, the amount to split is
				// positive, the payment condition id is positive, and the CFOP generates financial
				// entries. Both validations run before the test, so each of them can record its
				// error on the same row.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO) && !Util.bigDecimalNullOrZeroOrMenorZero(valorParcelar) && !Util.longNullOuZeroOuNegativo(idCondicao)) {
					//Verifica se a CFOP gera financeiro.
					if (this.isCfopGeraFinanceiro(layout)) {
						//Verifica se possuí um tipo de documento financeiro válido.
						boolean tipoDocumentoValido = this.validarTipoDocumentoFinanceiro(layout, linha);
						//Valida condição de pagamento.
						boolean condicaoPagamento = this.validarCondicaoPagamento(layout, idCondicao, linha);
						// The order's code, not its id, is queued in the model for custom
						// installment generation.
						if (tipoDocumentoValido && condicaoPagamento) {
							//Anexa o ID do pedido para gerar o financeiro customizado.
							this.getModel().getPedidosGerarParcelas().add(dav.getCodigo());
						}
					}
				}
			}

			// Campos extras
			dav.setExtra1(layout.getExtra1());
			// Extras 1 and 2 are copied for every row type.
			dav.setExtra2(layout.getExtra2());

			// Extras 3 to 10 exist only on API rows.
			if(layout instanceof DavApi){
				dav.setExtra3(((DavApi)layout).getExtra3());
				dav.setExtra4(((DavApi)layout).getExtra4());
				dav.setExtra5(((DavApi)layout).getExtra5());
				dav.setExtra6(((DavApi)layout).getExtra6());
				dav.setExtra7(((DavApi)layout).getExtra7());
				dav.setExtra8(((DavApi)layout).getExtra8());
				dav.setExtra9(((DavApi)layout).getExtra9());
				dav.setExtra10(((DavApi)layout).getExtra10());
			}

			// Status do DAV ou Pedido
			if (layout.getStatus() == null) {
				// A missing status is treated as FECHADO's id.
				layout.setStatus(StatusDAV.FECHADO.getId());
			}
			// Ids 1 to 10 map to their StatusDAV constants, and any other value falls back to
			// FECHADO.
			switch (layout.getStatus()) {
				case 1:
					dav.setStatus(StatusDAV.FECHADO);
					break;
				case 2:
					dav.setStatus(StatusDAV.PDV);
					break;
				case 3:
					dav.setStatus(StatusDAV.CANCELADO);
					break;
				case 4:
					dav.setStatus(StatusDAV.NOTAFISCAL_GERADA);
					break;
				case 5:
					dav.setStatus(StatusDAV.PREVENDA_GERADO);
					break;
				case 6:
					dav.setStatus(StatusDAV.DUPLICADO);
					break;
				case 7:
					dav.setStatus(StatusDAV.PARCIAL);
					break;
				case 8:
					dav.setStatus(StatusDAV.PEDIDO_GERADO);
					break;
				case 9:
					dav.setStatus(StatusDAV.INCLUIDO_POR_CLIENTE);
					break;
				case 10:
					dav.setStatus(StatusDAV.MESCLADO);
					break;
				default:
					dav.setStatus(StatusDAV.FECHADO);
					break;
			}

			// ID da CFOP para os pedidos gerados pela API
			if (layout instanceof DavApi) {
				// The CFOP id is applied only for API rows with a positive id, and only to orders
				// and quotes. A plain Dav ignores it.
				if (!Util.longNullOuZeroOuNegativo(((DavApi) layout).getIdCfop())) {
					Long idCfop = ((DavApi) layout).getIdCfop();

					if (dav instanceof Pedido) {
						((Pedido) dav).setIdCfop(idCfop);
					} else if (dav instanceof OrcamentoFaturamento) {
						((OrcamentoFaturamento) dav).setIdCfop(idCfop);
					}
				}

			}

			// The document is stored under its code, and that key is what the duplicate check at
			// the top of later rows tests.
			this.getModel().getDavs().put(dav.getCodigo(), dav);
		} else {
			// A document that already exists in the database is not rebuilt. Its code is recorded
			// in davsCadastradas, and the row ends with a warning.
			this.getModel().getDavsCadastradas().add(layout.getCodigo());
			UnicoImportacaoException unicoImportacaoException = new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			this.addAviso(unicoImportacaoException);
		}
	}

	/**
	 * Verifica se a CFOP do DAV gera financeiro.
	 */
	private boolean isCfopGeraFinanceiro(TabelaDav tabelaDav) {
		// Only API rows with a positive CFOP id can return true. For file and REST rows this
		// method always returns false, so those orders never reach custom installments.
		boolean cfopGeraFinanceiro = false;
		if (tabelaDav instanceof DavApi) {
			if (!Util.longNullOuZeroOuNegativo(((DavApi) tabelaDav).getIdCfop())) {
				Map valores = NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(((DavApi) tabelaDav).getIdCfop(), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
				// The integration type read from the CFOP values is mapped with NENHUM as the
				// fallback. The CFOP counts as generating financial entries only when a values map
				// was found and the type is something other than NENHUM.
				cfopGeraFinanceiro = valores != null && !EnumUtils.getPorId(TipoIntegracaoFinanceiro.class, valores.get(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), TipoIntegracaoFinanceiro.NENHUM).equals(TipoIntegracaoFinanceiro.NENHUM);
			}
		}
		return cfopGeraFinanceiro;
	}

	/**
	 * Valida se o dav possuí um tipo de documento financeiro válido.
	 */
	private boolean validarTipoDocumentoFinanceiro(TabelaDav tabelaDav, int linha) {
		// The result starts as valid and is set to false by whichever check fails, and each
		// failure also records its own error.
		boolean isTipoDocumentoValido = true;
		//Sem tipo de documento financeiro, só é aceito para requisições de origem MOBILE.
		if (Util.longNullOuZeroOuNegativo(tabelaDav.getTipoDocumentoFinanceiro())) {
			// A missing financial document type is tolerated only when the request origin is
			// MOBILE.
			if (!OrigemRE.MOBILE.equals(tabelaDav.getOrigemRequisicao())) {
				String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, mensagem));
				isTipoDocumentoValido = false;
			}
		} else {
			//Recupera a ação financeira do tipo de documento financeiro.
			Object acaoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarValorPorID(tabelaDav.getTipoDocumentoFinanceiro(), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
			// A financial document type id with no stored action is rejected.
			if (acaoFinanceiro == null) {
				String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + tabelaDav.getTipoDocumentoFinanceiro() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
				isTipoDocumentoValido = false;
			} else {
				//Verifica se a ação do tipo de documento financeiro é somente RECEBIMENTO.
				boolean isRecebimento = TipoAcaoFinanceiro.getListaRecebimento(false).contains(EnumUtils.getPorId(TipoAcaoFinanceiro.class, acaoFinanceiro));
				// The action must belong to the receipt list returned by
				// getListaRecebimento(false); any other action is rejected.
				if (!isRecebimento) {
					String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + tabelaDav.getTipoDocumentoFinanceiro() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
					this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, mensagem));
					isTipoDocumentoValido = false;
				}
			}
		}
		return isTipoDocumentoValido;
	}

	/**
	 * Valida a condição de pagamento do dav.
	 */
	private boolean validarCondicaoPagamento(TabelaDav tabelaDav, Long idCondicao, int linha) {
		// The payment condition's values are read by id. The condition is valid when its text
		// field is non-empty or its integer field is non-zero, so either one is enough.
		Map valores = CondicaoPagamentoRN.getInstance().buscarValoresPorID(idCondicao, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
		//Validação de condição de pagamento.
		boolean cpFormaCodigoValida = !Util.stringNullOrEmpty((String) valores.get(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) || !Util.intNullOuZero((Integer) valores.get(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
		if (!cpFormaCodigoValida) {
			String mensagem = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + tabelaDav.getCondicaoPagamento() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
			this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, mensagem));
		}
		return cpFormaCodigoValida;
	}

	/**
	 * The layout receives the model's current counter value, and then the counter is advanced. If
	 * the counter holds 120, this layout gets 120 and the next caller gets the following value.
	 * The assigned code is returned.
	 */
	public Long buscaUltimaDav(TabelaDav layout) {
		layout.setCodigo(this.getModel().getUltimoCodigoDav());
		this.getModel().incrementaUltimoCodigoDav();
		return layout.getCodigo();
	}

	private AbstractDav buscaDav(TabelaDav layout) {
		// PEDIDO_FATURAMENTO rows are searched through PedidoRN and all other types through DavRN.
		// When the row has no code, a new code is reserved before the search.
		boolean possuiCodigo = !Util.longNullOuZero(layout.getCodigo());
		/*
		 * Sem código informado, o próximo código do DAV é obtido do modelo.
		 */
		if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().equals(layout.getTipoDocumento())) {
			return PedidoRN.getInstance().buscarPorCodigoLong(possuiCodigo ? layout.getCodigo() : this.buscaUltimaDav(layout));
		} else {
			return DavRN.getInstance().buscarPorCodigoLong(possuiCodigo ? layout.getCodigo() : this.buscaUltimaDav(layout));
		}
	}

	/**
	 * An unknown branch code records an error, but the method still falls back to the context's
	 * current branch. A blank branch code takes that fallback silently.
	 */
	private Long getIdFilial(TabelaDav layout, int linha) {
		Long idFilial = null;
		if (!Util.stringNullOrEmpty(layout.getFilial())) {
			//Busca a filial informada
			if ((idFilial = this.getModel().getIdFilial(layout.getFilial())) == null) {
				String mensagem = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getFilial() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
				this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, mensagem));
			}
		}
		//Se não for encontrado será usada a filial atual
		if (Util.longNullOuZeroOuNegativo(idFilial)) {
			idFilial = Contexto.getInstance().getFilial().getId();
		}
		return idFilial;
	}

	/**
	 * Busca o ID do local de estoque passado via REST ou API.
	 * @param sessao - Instancia de sessão.
	 * @param linha - Linha do layout.
	 * @param layout - Layout RE.
	 * @param dav - DAV em importação.
	 * @return Id do local de estoque ou nulo.
	 */
	private Long getIdLocalEstoque(Sessao sessao, int linha, TabelaDav layout, AbstractDav dav) {
		// REST rows must carry a stock location id, and a missing one records an error. Rows that
		// are not from the API fall back to the working stock location of the context user, or
		// else of the session user. API rows never take that fallback and rely only on
		// getIdLocalEstoqueDavApi.
		Long idLocalEstoque = null;

		if (layout instanceof DavREST) {
			if (Util.longNullOuZero(((DavREST) layout).getIdLocalEstoque())) {
				this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layout.getFilial() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layout.getCodigo() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			} else {
				idLocalEstoque = ((DavREST) layout).getIdLocalEstoque();
			}
		} else if (layout instanceof DavApi) {
			idLocalEstoque = this.getIdLocalEstoqueDavApi(sessao, (DavApi) layout, dav.getIdFilial(), linha);
		}
		if (idLocalEstoque == null && !(layout instanceof DavApi)) {
			/* Se não for enviado o local de estoque pego o local atual
			 * Preciso ver se usuario está logado no sistema
			 * */
			if (Contexto.getInstance().getUsuario() != null) {
				idLocalEstoque = Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho();
			} else if (sessao != null) {
				idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
			}
		}
		return idLocalEstoque;
	}

	/**
	 * Busca o ID do local de estoque ou código do local de estoque passado via API.
	 * @param sessao - Instancia de sessão.
	 * @param layoutDavApi - Layout DAV API.
	 * @param idFilial - Filial do DAV.
	 * @param linha - Linha do layout.
	 * @return Id do local de estoque ou nulo.
	 */
	private Long getIdLocalEstoqueDavApi(Sessao sessao, DavApi layoutDavApi, Long idFilial, int linha) {
		LocalEstoque localEstoque = null;
		// With the stock location feature off, API rows get no stock location and none of the
		// checks below run.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			return null;
		}
		// The explicit id has priority, then the stock location code. When neither is given, the
		// branch's default location is used. An id or code that finds nothing records an error.
		if (!Util.longNullOuZeroOuNegativo(layoutDavApi.getIdLocalEstoque())) {
			if ((localEstoque = LocalEstoqueRN.getInstance().buscarPorId(layoutDavApi.getIdLocalEstoque())) == null) {
				this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + layoutDavApi.getIdLocalEstoque() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
			}
		} else if (!Util.stringNullOrEmpty(layoutDavApi.getCodigoLocalEstoque())) {
			if ((localEstoque = LocalEstoqueRN.getInstance().buscarPorCodigo(layoutDavApi.getCodigoLocalEstoque())) == null) {
				this.addErro(new UnicoImportacaoException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), linha, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + layoutDavApi.getCodigoLocalEstoque() + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			}
		} else {
			localEstoque = LocalEstoqueRN.getInstance().buscarIdFilial(idFilial);
		}
		// A location from another branch records an error, but its id is still returned below.
		if (localEstoque != null && !localEstoque.getIdFilial().equals(idFilial)) {
			Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
			this.addErro(new UnicoImportacaoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), linha, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + localEstoque + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + filial + RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		}
		return localEstoque == null ? null : localEstoque.getId();
	}
}
