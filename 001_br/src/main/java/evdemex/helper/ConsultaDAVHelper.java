/*
 * Lists documents for a point-of-sale screen, one page of 100 at a time for one branch and date
 * range: either service orders or DAV records. consultar picks the path from the request's
 * document type. Each path runs a USelect that returns only ids, then loads each full record by id
 * through its RN singleton, copies fields into DavPdv objects and resolves the seller entity. Both
 * paths end with carregarClientes, which adds customer code and name to the Cliente objects that
 * were created with only an id. The static String methods at the end stand apart from the query
 * code.
 */
package evdemex.helper;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evdemex.dto.pdv.ConsultaDavRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;

public class ConsultaDAVHelper {

	/**
	 * Used both as the query limit and as the offset multiplier, so page n covers rows n*100 to
	 * n*100+99; for example, page 2 starts at offset 200.
	 */
	private static final int TAMANHO_PAGINA = 100;

    /**
     * Only the service-order type id goes to consultarOS. Every other id, unknown ones included,
     * goes to consultarDav, where it is matched in SQL.
     */
    public List<DavPdv> consultar(ConsultaDavRequest request) {
    	if (request.getTipoDocumento() == TipoDocumentoDAV.DAV_OS.getId().intValue()) {
    		return consultarOS(request);
    	} else {
    		return consultarDav(request);
    	}
    }

    private List<DavPdv> consultarOS(ConsultaDavRequest request) {
    	// The list arrives already filtered and paged, so this loop converts at most
    	// TAMANHO_PAGINA orders.
    	List<OrdemServico> oss = getOS(request);
    	List<DavPdv> davs = new ArrayList<DavPdv>(oss.size());

		for(OrdemServico os : oss) {
			// Only the id is set here. carregarClientes fills code and name later through the same
			// object, which the DavPdv keeps by reference.
			Cliente cliente = new Cliente();
			cliente.setId(os.getIdCliente());

    		DavPdv dav = new DavPdv();
    		dav.setCodigoDav(os.getCodigo());
    		dav.setNumeroDav(os.getCodigo().toString());
    		dav.setDataDav(os.getDataOs());
    		dav.setCliente(cliente);
    		dav.setEntregaObservacao(os.getObservacao());
    		davs.add(dav);

    		// An order already billed to a fiscal note or a receipt shows only its products value;
    		// any other order shows its full value.
    		if (os.isFaturouParaNota() || os.isFaturouParaCupom()) {
    			dav.setValor(os.getValorProdutos());
    		} else {
    			dav.setValor(os.getValor());
    		}

			// A null or zero attendant id skips the lookup, and an id with no matching entity
			// leaves the seller unset.
			if (!Util.longNullOuZero(os.getIdAtendente())) {
				Entidade entidadeVendedor = (Entidade) EntidadeRN.getInstance().buscarPorId(os.getIdAtendente());
				if (entidadeVendedor != null) {
					// The seller text is the entity code followed directly by the name, joined
					// through an empty string.
					dav.setVendedor(entidadeVendedor.getCodigo() + "" + entidadeVendedor.getNome());
				}
			}
    	}

    	// Runs after the loop, so each built DavPdv gets at most one customer lookup.
    	carregarClientes(davs);

    	return davs;
    }

    @SuppressWarnings("unchecked")
	private List<OrdemServico> getOS(ConsultaDavRequest request) {
    	ConfiguracaoOrdemServico configuracao = null;
    	// If the branch has no configuration, or the lookup throws the user-message exception,
    	// configuracao stays null. The query below then runs with no billing-type restriction and
    	// no value condition.
    	try {
			configuracao = (ConfiguracaoOrdemServico) ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(request.getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			configuracao = null;
		}

		if (configuracao != null) {
			// Se o faturamento da OS nao gera cupom nem cupom + NFS-e, nao ha nada a exibir
			TipoGeracaoFaturamentoOrdemServico faturamentoOrdemServico = configuracao.getTipoGeracaoFaturamentoOS();
			// A configured billing type other than receipt or receipt plus NFS-e returns an empty,
			// immutable list without querying.
			if (!faturamentoOrdemServico.in(TipoGeracaoFaturamentoOrdemServico.CUPOM, TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
				return Collections.emptyList(); 
			}	
		}
    	
    	USelect select = new USelect(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
    	select.add(new ColunaSQL(""));
    	select.add(new Referencia(""));
    	select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
    	// Restricts to the session's branch, to the request period with both ends inclusive, to a
    	// column equal to zero and to finished or partially billed orders.
    	select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),Operador.IGUAL, request.getSessao().getIdFilial()));
    	select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, request.getPeriodoInicial()));
    	select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, request.getPeriodoFinal()));
    	select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
    	select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusOrdemServico.FINALIZADA.getId(), StatusOrdemServico.FATURADO_PARCIALMENTE.getId() ));
    	// Only the receipt plus NFS-e billing type adds the strictly-greater-than-zero value
    	// condition; a null configuration skips it.
    	if (configuracao != null && configuracao.getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
    		select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
    	}

    	// A null or empty name adds neither the join reference nor the CONTEM condition, so every
    	// customer matches.
    	if(!Util.stringNullOrEmpty(request.getNomeCliente())) {
    		select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
    		select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTEM, request.getNomeCliente()));
    	}

    	select.setLimit(TAMANHO_PAGINA);
    	select.setOffset(TAMANHO_PAGINA * request.getPagina());
    	select.add(new Ordem("", true));

    	List<OrdemServico> oss = new ArrayList<OrdemServico>();
        Sql sql = new Sql(select);

        // Each row supplies only an id. The full order comes from a separate buscarPorId call per
        // row, kept in the query's order.
        for (sql.executaQuery(); sql.next(); oss.add((OrdemServico) OrdemServicoRN.getInstance().buscarPorId(sql.getLong("")))) {}

        // The connection is closed only after every row has been read and loaded.
        sql.close();
        return oss;
    }

    @SuppressWarnings("unchecked")
	private List<Dav> getDavs(ConsultaDavRequest request) {
    	// Follows the same pattern as getOS, but has no configuration gate and different filters.
    	USelect select = new USelect(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
    	select.add(new ColunaSQL(""));
    	select.add(new Referencia(""));
    	select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(""));
    	select.add(new Referencia(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
    	select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),Operador.IGUAL, request.getSessao().getIdFilial()));
    	// Matches the request's document type exactly and keeps only open or closed DAVs. The
    	// period bounds are inclusive.
    	select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""),Operador.IGUAL, request.getTipoDocumento()));
    	select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusDAV.ABERTO.getId(), StatusDAV.FECHADO.getId() ));
    	select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, request.getPeriodoInicial()));
    	select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, request.getPeriodoFinal()));
    	
    	if(!Util.stringNullOrEmpty(request.getNomeCliente())) {
    		select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
    		select.add(new Condicao(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTEM, request.getNomeCliente()));
    	}

    	select.add(new Ordem("", true));
    	// Same paging as getOS: page 0 is offset 0, page 1 is offset 100.
    	select.setLimit(TAMANHO_PAGINA);
    	select.setOffset(TAMANHO_PAGINA * request.getPagina());

    	List<Dav> davs = new ArrayList<Dav>();
        Sql sql = new Sql(select);

        // One buscarPorId per returned id, as in getOS.
        for (sql.executaQuery(); sql.next(); davs.add((Dav) DavRN.getInstance().buscarPorId(sql.getLong("")))) {}

        sql.close();
        return davs;
    }

	/**
	 * Updates the Cliente objects in place, so the caller's DavPdv list needs no reassignment.
	 */
	private void carregarClientes(List<DavPdv> davs) {
		for (DavPdv dav : davs) {
			Cliente cliente = dav.getCliente();
			// An entry with no customer id, or whose entity is not found, keeps only what it
			// already had.
			if (cliente.getId() == null) {
				continue;
			}
			Entidade entidade = (Entidade) EntidadeRN.getInstance().buscarPorId(cliente.getId());
			if (entidade == null) {
				continue;
			}
			cliente.setCodigo(entidade.getCodigo());
			cliente.setNome(entidade.getNome());
		}
	}

    private void carregarTipoPedido(AbstractDav abstractDav, DavPdv dav) {
		// A null or zero order-type id leaves the DAV's order type unset.
		if(!Util.longNullOuZero(abstractDav.getIdTipoPedido())) {
			dav.setTipoPedido(TipoPedidoRN.getInstance().buscarPorId(abstractDav.getIdTipoPedido()));
		}
	}

	private List<DavPdv> consultarDav(ConsultaDavRequest request) {
    	List<Dav> davs = getDavs(request);

    	List<DavPdv> davsPdv = new ArrayList<DavPdv>(davs.size());
        // Unlike service orders, the value is copied as is and the seller comes from the
        // representative id.
        for(Dav abstractDav : davs) {
        	Cliente cliente = new Cliente();
			cliente.setId(abstractDav.getIdCliente());

        	DavPdv dav = new DavPdv();
        	dav.setCodigoDav(abstractDav.getCodigo());
        	dav.setNumeroDav(abstractDav.getCodigo().toString());
        	dav.setDataDav(abstractDav.getData());
        	dav.setValor(abstractDav.getValor());
        	dav.setCliente(cliente);
        	dav.setEntregaObservacao(abstractDav.getObservacao());
        	carregarTipoPedido(abstractDav, dav);

			if (!Util.longNullOuZero(abstractDav.getIdRepresentante())) {
				Entidade entidadeVendedor = (Entidade) EntidadeRN.getInstance().buscarPorId(abstractDav.getIdRepresentante());
				if (entidadeVendedor != null) {
					dav.setVendedor(entidadeVendedor.getCodigo() + "" + entidadeVendedor.getNome());
				}
			}
			davsPdv.add(dav);
        }

        carregarClientes(davsPdv);
    	return davsPdv;
    }

	// Decodifica o texto do fim para o inicio, alternando duas chaves XOR
	public static String decodificar(Object codificado) {
		// Casting throws ClassCastException for a non-String argument. Empty input skips the loop
		// and returns an empty string.
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		// Walks from the end toward index 0, two characters per pass, XORing each character with
		// one of two fixed keys in turn. The break stops odd-length text after index 0, so index
		// -1 is never read.
		for(int pos = tamanho-(3 & 5); pos >= 0;) {
			decodificado[pos] =
				(char) (texto.charAt(pos--) ^
					(4 << 4 ^ (2 ^ 5)));
			if(pos < 0) break;
			decodificado[pos] =
				(char) (texto.charAt(pos--) ^
					(5 << 4 ^ (2 << 2 ^ (2 ^ 3))));
		}
		return new String(decodificado);
	}



    /**
     * Returns the argument cast to String: null stays null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as IiIIiiiiiiIiiI.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as IiIIiiiiiiIiiI.
     */
    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
