/*
 * Turns marketplace orders (Pedido) into local customer records (Entidade) and sales documents
 * (Dav with DavItem lines), and also sums open-order quantities per product and stores a
 * marketplace code on an existing document. salvarPedido drives the import: getEntidade builds or
 * refreshes the customer, which is saved and committed, then getDav reloads that customer, fills
 * delivery, payment and totals, and calls getListDavItem, which builds each line through
 * getDavItem. The document and its lines are then inserted and committed. Every read and write
 * goes through the business-rule singletons with the ECommerceJob.SESSAO_ECOMMERCE session, and
 * failures are reported through ECommerceLogger rather than thrown to the caller.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.data;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.Sexo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceJob;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.SexoCliente;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.StatusPrincipal;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.TipoCliente;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Item;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Pedido;
import br.telnerio.commons.modulo.c3po.ecommerce.utils.ECommerceLogger;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Priority;

public class PedidoData {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static PedidoData instance;

    public static PedidoData getInstance() {
        if (instance == null) {
            instance = new PedidoData();
        }

        return instance;
    }

    /**
     * Returns, per product code, the total quantity held by orders that are neither paid nor
     * cancelled; returns null, not an empty map, for a null or empty list. Example: two open
     * orders each with an item coded "A", of quantities 2 and 3, give {"A"=5}.
     */
    public HashMap<String, Integer> getReservaEstoqueECommerce(List<Pedido> listaPedido) {
        if(Util.listNullOrEmpty(listaPedido)) {
            return null;
        }else{
            HashMap<String, Integer> reservaEstoqueECommerce = new HashMap<String, Integer>();
                for(Pedido pedido : listaPedido) {
                    // Paid and cancelled orders are left out of the reservation.
                    if(pedido.StatusPrincipal.equals(StatusPrincipal.PAGO) || pedido.StatusPrincipal.equals(StatusPrincipal.CANCELADO)) {
                        continue;
                    }
                    List<Item> listaItem = pedido.Itens;
                    if(Util.listNullOrEmpty(listaItem)) {
                        continue;
                    }
                    // Null items and items without a code are skipped, so they never create a map
                    // key.
                    for(Item itemPedido : listaItem) {
                        if(itemPedido == null) {
                            continue;
                        }
                        if(Util.stringNullOrEmpty(itemPedido.Codigo)) {
                            continue;
                        }
                        // The first time a code appears there is no entry yet, so the sum starts
                        // from zero.
                        Integer qtdPedido = reservaEstoqueECommerce.get(itemPedido.Codigo);

                        if(qtdPedido == null) {
                        	qtdPedido = 0;
                        }

                        reservaEstoqueECommerce.put(itemPedido.Codigo,  qtdPedido + itemPedido.Quantidade);                      
                    }
                }
                return reservaEstoqueECommerce;
        }
    }

    /**
     * Loads the document by its local code, stores the marketplace code on it and commits; returns
     * true only when no UnicoMensagemUsuarioException was raised, otherwise it logs with the order
     * code and returns false.
     */
    public boolean atualizaCodigoImportacao(String codigoPedido, String codigoEcommerce) {

        boolean retorno = false;
        try {
        Dav pedido = DavRN.getInstance().buscarPorCodigo(codigoPedido);
            pedido.setCodigoECommerce(codigoEcommerce);
            DavRN.getInstance().alterar(pedido, ECommerceJob.SESSAO_ECOMMERCE);
            ConnectionSql.commitOrRollBack(true);
            retorno = true;
        }catch (UnicoMensagemUsuarioException e) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + codigoPedido, e);
        }
        return retorno;
    }

    /**
     * Imports one order and returns true on success; any failure is logged and answered with
     * false, never rethrown.
     */
    public boolean salvarPedido(Pedido pedido) {

        boolean retorno = false;
        Long idDav = null;
        try {
            Entidade entidade = getEntidade(pedido);
            // getEntidade already logged the reason
            if (entidade == null) {
                return false;
            }
            // A customer with a null or zero id is new, so it is inserted and the generated id is
            // kept on the object; otherwise the existing record is updated.
            if (Util.longNullOuZero(entidade.getId())) {
                entidade.setId(EntidadeRN.getInstance().incluir(entidade, ECommerceJob.SESSAO_ECOMMERCE));
            } else {
                EntidadeRN.getInstance().alterar(entidade, ECommerceJob.SESSAO_ECOMMERCE);
            }
            // The customer is committed before the document is built, because getDav looks the
            // customer up again by its marketplace code; after this commit the rollbacks below
            // only discard document work, so the customer stays saved.
            ConnectionSql.commitOrRollBack(true);
            Dav dav = getDav(pedido);

            if (dav == null) {
                // The reason was already logged inside getDav; this adds the order reference and
                // undoes any uncommitted work.
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + pedido.CodigoReferencial);
                ConnectionSql.rollback();
                return false;
            }

            // Links the document to the customer id just saved, which getDav does not set.
            dav.setIdCliente(entidade.getId());
            dav.setCodigoCliente(entidade.getCodigo());

            // Only a document without an id is inserted together with its lines; a document
            // already found by marketplace code is not written again, and the method still returns
            // true.
            if (Util.longNullOuZero(dav.getId())) {
                idDav = DavRN.getInstance().incluir(dav, ECommerceJob.SESSAO_ECOMMERCE);
                // Each line gets the id of the inserted document before being saved, since the
                // lines were built before that id existed.
                for (DavItem davItem : dav.getItens()) {
                    if (davItem != null) {
                        davItem.setIddav(idDav);
                        DavItemRN.getInstance().incluir(davItem, ECommerceJob.SESSAO_ECOMMERCE);
                    }
                }
            }
            ConnectionSql.commitOrRollBack(true);
            retorno = true;
        }catch (UnicoMensagemUsuarioException e) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.CodigoReferencial);
            ConnectionSql.rollback();
        }
        return retorno;
    }

    /**
     * Builds the customer from the order's buyer data, reusing the record found by marketplace
     * customer code or starting a new one with a fresh unique code. Returns null when the city is
     * unknown, the name is empty or the CPF/CNPJ is invalid, after logging why.
     */
    private Entidade getEntidade(Pedido pedido) {
        Entidade entidade = EntidadeRN.getInstance().buscaPorCodigoECommerce(pedido.Cliente.Codigo);
        if (entidade == null) {
            entidade = new Entidade();
            entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(ECommerceJob.SESSAO_ECOMMERCE));
            entidade.setCodigoECommerce(pedido.Cliente.Codigo);
        }

        // The contact is replaced by a new one holding only the buyer's contact name.
        Contato contato = new Contato();
        contato.setNome(pedido.Cliente.Contato);
        entidade.setContato(contato);
        entidade.setCliente(1);
        entidade.setCnpjCpf(pedido.Cliente.CPF_CNPJ);
        entidade.setNascimento(pedido.Cliente.DataNascimento);
        entidade.setEmail(pedido.Cliente.Email);
        entidade.setLocalTrabalho(pedido.Cliente.Empresa);

        // Any value other than FISICA is handled as a legal person: the document field goes to
        // state registration and the name to an upper-cased razão social.
        if (pedido.Cliente.IsPessoa.equals(TipoCliente.FISICA)) {
            entidade.setTipoPessoa(TipoPessoa.FISICA);
            entidade.setNome(pedido.Cliente.Nome_RazaoSocial);
            entidade.setRg(pedido.Cliente.RG_IE);
        } else {
            entidade.setTipoPessoa(TipoPessoa.JURIDICA);
            entidade.setInscricaoEstadual(pedido.Cliente.RG_IE);
            entidade.setRazaoSocial(pedido.Cliente.Nome_RazaoSocial.toUpperCase());
                
        }

        entidade.setTelefone(pedido.Cliente.Telefone01);
        entidade.setTelefoneTrabalho(pedido.Cliente.Telefone02);

        // The digits-only CEP is used both for the lookup and, formatted, as the stored CEP.
        String strCep = Util.apenasNumeros(pedido.Cliente.End_CEP);

        Cep cep = null;
        // A failed CEP lookup only logs a warning; the address then falls back to the order's
        // state and city names.
        try {
            cep = CepCommonRN.getInstance().buscarPorCep(ECommerceJob.SESSAO_ECOMMERCE, strCep);
        } catch (UnicoMensagemUsuarioException e) {
            ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + strCep +
                    TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
        }

        Endereco endereco = new Endereco();
        // A known CEP supplies neighbourhood, city and state, so the order's own neighbourhood is
        // used only in the fallback branch.
        if (cep != null) {
            endereco.setBairro(cep.getBairro());
            endereco.setIdCidade(cep.getIdCidade());
            endereco.setIdEstado(cep.getIdEstado());
            endereco.setCep(cep.getCep());
        } else {
            // The warning is only logged when a CEP was given but not found; an empty CEP goes to
            // the fallback silently.
            if (strCep != null && !strCep.isEmpty()) {
                ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + strCep +
                        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            }
            String siglaEstado = pedido.Cliente.End_Estado.toUpperCase();
            Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(siglaEstado);

            // An unknown state is only a warning, and the address is kept without state or city
            // ids.
            if (estado == null) {
                ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + siglaEstado +
                        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            } else {
                endereco.setIdEstado(estado.getId());
                String nomeCidade = pedido.Cliente.End_Cidade.toUpperCase();
                Cidade cidade = CidadeCommonRN.getInstance().buscarPorNome(nomeCidade, estado.getId());

                // An unknown city within a known state aborts the customer, and with it the whole
                // order.
                if (cidade == null) {
                    ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + nomeCidade +
                            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
                    return null;
                } else {
                    endereco.setIdCidade(cidade.getId());
                }
            }
            endereco.setBairro(pedido.Cliente.End_Bairro);
        }
        // Whatever CEP the lookup stored is replaced by the order's CEP formatted with the CEP
        // mask.
        endereco.setCep(Util.formatarString(strCep, TipoMascara.CEP.getId()));
        endereco.setEndereco(pedido.Cliente.End_Endereco);
        endereco.setComplemento(pedido.Cliente.End_Complemento);
        endereco.setNumero(pedido.Cliente.End_Numero);

        entidade.setEndereco(endereco);

        // The name checked here is the one on the entity, which for a natural person was just set
        // from Nome_RazaoSocial.
        if (Util.stringNullOrEmpty(entidade.getNome())){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getCodigoECommerce());
            return null;
        }

        // A natural person's document must validate, and is then stored formatted as a CPF; a
        // failure rejects the customer.
        if (entidade.getTipoPessoa().equals(TipoPessoa.FISICA)) {
            try {
                CPFCNPJ.validaCPFCNPJ(0, entidade.getCnpjCpf());
                entidade.setCnpjCpf(CPFCNPJ.formataCpf(entidade.getCnpjCpf()));
            }catch (UnicoMensagemUsuarioException e) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() +
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getNome());
                return null;
            }
        }else if (entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA)) {
            String uf;
            String ie = entidade.getInscricaoEstadual();
            // The state for the registration check comes from the CEP record when one was found,
            // else from the order's state field.
            if (cep != null) {
                uf = cep.getEstado();
            }else {
                uf = pedido.Cliente.End_Estado.toUpperCase();
            }
            // An empty registration is not checked, and an invalid one is only logged, so it never
            // stops the import; only the CNPJ check below can reject a legal person.
            if (!ie.equals("")) {
                if (!Util.validaIE(Util.apenasNumeros(ie), uf, true)) {
                    ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + entidade.getInscricaoEstadual() +
                            RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getNome());
                }
            }

            try {
                CPFCNPJ.validaCPFCNPJ(1, entidade.getCnpjCpf());
                entidade.setCnpjCpf(CPFCNPJ.formataCnpj(entidade.getCnpjCpf()));
            }catch (UnicoMensagemUsuarioException e) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() +
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + entidade.getNome());
                return null;
            }
        }

        // Gender codes other than MASCULINO and FEMININO map to INDEFINIDO.
        if (pedido.Cliente.Sexo.equals(SexoCliente.MASCULINO)) {
            entidade.setSexo(Sexo.MASCULINO);
        }else if (pedido.Cliente.Sexo.equals(SexoCliente.FEMININO)) {
            entidade.setSexo(Sexo.FEMININO);
        }else {
            entidade.setSexo(Sexo.INDEFINIDO);
        }
        return entidade;
    }

    /**
     * Builds the billing-order document for the order, reusing the one found by marketplace
     * reference or creating one with the next code for PEDIDO_FATURAMENTO. Returns null, after
     * logging, when the customer, date, city, installments or a line is missing or the totals do
     * not agree.
     */
    private Dav getDav(Pedido pedido) {
        Dav dav = null;
        dav = DavRN.getInstance().buscaPorCodigoECommerce(pedido.CodigoReferencial);
        TipoDocumentoDAV tipoDocumentoDAV = TipoDocumentoDAV.PEDIDO_FATURAMENTO;

        if (dav == null) {
            dav = new Dav();
            dav.setCodigo(DavRN.getInstance().getCodigoDav(ECommerceJob.SESSAO_ECOMMERCE, tipoDocumentoDAV));
            dav.setCodigoECommerce(pedido.CodigoReferencial);
        }
        // The document type is set on reused documents too, overwriting whatever they held.
        dav.setTipodocumento(tipoDocumentoDAV);

        // The customer must already be stored under the marketplace code, which salvarPedido
        // guarantees by saving it first.
        Entidade entidade = EntidadeRN.getInstance().buscaPorCodigoECommerce(pedido.Cliente.Codigo);

        if (entidade == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.WARN, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Codigo +
                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            return null;
        }

        if (pedido.Data == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") +
                    pedido.Cliente.Nome_RazaoSocial);
            return null;
        }
        // Only the calendar date of the order is kept; the branch comes from the e-commerce
        // session.
        dav.setData(pedido.Data.toLocalDate());
        dav.setIdFilial(ECommerceJob.SESSAO_ECOMMERCE.getIdFilial());

        // Delivery data is taken from the order's delivery address, not from the buyer's address
        // used for the customer.
        String strCep = Util.apenasNumeros(pedido.Endereco.End_CEP);
        Cep cep = null;

        try {
            cep = CepCommonRN.getInstance().buscarPorCep(ECommerceJob.SESSAO_ECOMMERCE, strCep);
        } catch (UnicoMensagemUsuarioException e) {
            ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + strCep +
                    TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
        }

        if (cep != null) {
            dav.setCepentrega(cep.getCep());
            dav.setIdCidadeEntrega(cep.getIdCidade());
            dav.setIdEstadoEntrega(cep.getIdEstado());
            dav.setBairroEntrega(cep.getBairro());            
        }else {
            // Same fallback as for the customer: warn when a given CEP was not found, then resolve
            // the state and city by name.
            if (strCep != null && !strCep.isEmpty()) {
                ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + strCep +
                        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            }
            String siglaEstado = pedido.Endereco.End_Estado.toUpperCase();
            Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(siglaEstado);

            if (estado == null ) {
                ECommerceLogger.getInstance().getLogger().log(Priority.WARN, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + siglaEstado +
                        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            }else {
                dav.setIdEstadoEntrega(estado.getId());
                String nomeCidade = pedido.Endereco.End_Cidade.toUpperCase();
                Cidade cidade = CidadeCommonRN.getInstance().buscarPorNome(nomeCidade, estado.getId());

                // An unknown delivery city rejects the document, while an unknown state is only a
                // warning.
                if (cidade == null ) {
                    ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + nomeCidade +
                            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
                    return null;
                }else {
                    dav.setIdCidadeEntrega(cidade.getId());
                }
            }
            dav.setBairroEntrega(pedido.Endereco.End_Bairro);
        }
        // The delivery CEP ends up as the unformatted digits, replacing any value taken from the
        // CEP record.
        dav.setCepentrega(strCep);
        dav.setEnderecoEntrega(pedido.Endereco.End_Endereco);
        dav.setComplementoEntrega(pedido.Endereco.End_Complemento);
        dav.setNumeroEnderecoEntrega(pedido.Endereco.End_Numero);

        // Without a configured e-commerce price list the document uses price list 0.
        Long pauta = ECommerceJob.ECOMMERCE_PAUTA;
        if (pauta != null) {
            dav.setPautaPreco(pauta);
        }else{
            dav.setPautaPreco(0L);
        }

        // A null or zero installment count rejects the order.
        if (Util.intNullOuZero(pedido.NumeroParcelas)){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + pedido.Cliente.Nome_RazaoSocial);
            return null;
        }else{
            dav.setNumeroParcelas(pedido.NumeroParcelas);
        }

        dav.setStatus(StatusDAV.FECHADO);

        // Lines are built with the document code; a null list means at least one line failed.
        ArrayList<DavItem> listDavItem = getListDavItem(pedido, dav.getCodigo());
        if (listDavItem == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") +
                    pedido.Cliente.Nome_RazaoSocial);
            return null;
        }
        dav.setItens(listDavItem);

        // Sum of the line totals that getDavItem computed from quantity times unit price. An order
        // with no items sums to zero and is rejected below.
        BigDecimal valorTotal = BigDecimal.ZERO;

        for(DavItem davItem : listDavItem){
            valorTotal = valorTotal.add(davItem.getTotal());
        }
        if (Util.bigDecimalNullOrZero(valorTotal)){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") +
                    pedido.Cliente.Nome_RazaoSocial);
            return null;
        }

        // Line discounts stay zero; coupon and payment discounts are added together and applied to
        // the subtotal instead.
        dav.setDesconto(BigDecimal.ZERO);
        BigDecimal total = pedido.ValorTotal;
        BigDecimal desconto = pedido.ValorDescontosCupom.add(pedido.ValorDescontosPagamento);

        // A discount equal to or above the order total is rejected, e.g. total 50.00 with
        // discounts 30.00 plus 20.00.
        if(desconto.compareTo(total) >= 0){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") +
                    pedido.Cliente.Nome_RazaoSocial);
            return null;
        }
        dav.setDescontoSubTotal(desconto);

        BigDecimal frete = pedido.ValorFrete;
        dav.setValorFrete(frete);
        dav.setTipoFrete(TipoFrete.DESTINATARIO);

        BigDecimal totalCalculado = valorTotal.add(frete).subtract(desconto);

        // compareTo ignores scale, so 105.0 and 105.000 count as equal; any other difference
        // rejects the document.
        if (total.compareTo(totalCalculado) != 0){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") +
                    pedido.Cliente.Nome_RazaoSocial);
            return null;
        }

        // Both the document value and the cash value are set to the computed total.
        dav.setValor(totalCalculado);
        dav.setAVista(totalCalculado);

        return dav;
    }

    /**
     * Builds one document line from an order item, or returns null after logging when the document
     * key, code, product, total or quantity is missing or invalid.
     */
    private DavItem getDavItem(Item item, Long idDav) {

        DavItem davItem = null;

        if(Util.longNullOuZero(idDav)){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
            return null;
        }

        if(Util.stringNullOrEmpty(item.Codigo)){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,  RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            return null;
        }

        // The item code must match a local product code.
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.Codigo);

        if (produto == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + item.Codigo +
                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            return null;
        }
        if(Util.bigDecimalNullOrZero(item.ValorTotal)){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + item.Codigo +
                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            return null;
        }
        // Quantity must be a positive whole number; zero, null and negatives are rejected.
        if(Util.intNullOuZero(item.Quantidade) || item.Quantidade<0){
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
            return null;
        }
        BigDecimal quantidade = new BigDecimal(item.Quantidade);
        BigDecimal unitario = item.ValorUnitario;
        BigDecimal total = item.ValorTotal;
        // Example: quantity 3 at 9.99 gives 29.970, which compareTo treats as equal to an item
        // total of 29.97.
        BigDecimal totalCalculado =  quantidade.multiply(unitario).setScale(3, BigDecimal.ROUND_HALF_EVEN);
        if(total.compareTo(BigDecimal.ZERO) == 0){
            totalCalculado = totalCalculado.setScale(3, BigDecimal.ROUND_HALF_DOWN);
        }else{
            // A mismatch with the marketplace total is only logged; the line is still built and
            // uses the computed total, which is the value getDav sums.
            if(total.compareTo(totalCalculado) != 0){
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,  RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
        davItem = new DavItem();
        davItem.setIdproduto(produto.getId());
        davItem.setCodigoDav(idDav);
        davItem.setCodigoProduto(item.Codigo);
        davItem.setNomeProduto(item.Nome);
        davItem.setQuantidade(quantidade);
        davItem.setDesconto(BigDecimal.ZERO);
        davItem.setPercentualdesconto(BigDecimal.ZERO);
        davItem.setPreco(unitario);
        davItem.setTotal(totalCalculado);
        // With the multiple-barcode feature on, the variation text is taken from the EAN record
        // found by the product code, followed by the line's quantity as a whole number.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)){
            ProdutoEan ean = ProdutoEanRN.getInstance().buscarPorEan(produto.getCodigo());
            if (ean != null){
                davItem.setVariacoes(ean.getVariacao() +  TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("") + davItem.getQuantidade().intValue() + "");
            }
        }
        // Branch property 37, read as a boolean, decides whether the product's additional
        // information is copied onto the line.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(ECommerceJob.SESSAO_ECOMMERCE.getFilial() ,  37)) {
            davItem.setInformacaoAdicional(produto.getInformacaoAdicional());
        }
        davItem.setVariacoes(item.Variacao);
        return davItem;
    }

    /**
     * Builds every line in item order and gives up on the first invalid one, returning null for
     * the whole list rather than a partial list.
     */
    private ArrayList<DavItem> getListDavItem(Pedido pedido, Long idDav) {

        ArrayList<DavItem> listDavITem = new ArrayList<DavItem>();


        for(Item item : pedido.Itens){

            DavItem davItem = getDavItem(item, idDav);

            if(davItem == null){
                return null;
            }else{
                listDavITem.add(davItem);
            }
        }
        return listDavITem;
    }
}
