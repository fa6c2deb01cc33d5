package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoGradeMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.variacao.ProdutoVariacaoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.usuario.UsuarioVendedorMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractResultadoSincronizar;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {
    DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");
    HashMap<String, Long> mapVariacoes = new HashMap<String, Long>();

    private Long getVendedor(Sessao sessao, UsuarioVendedorMercosEcommerce usuario, AbstractResultadoSincronizar resultado) {
        Long idVendedor = 0L;
        try {
            Entidade entidade = null;
            String nameUppercase = Delivery.IiIIiiiiiiIiiI("");
            boolean novoVendedor = false;
            if ((entidade = EntidadeRN.getInstance().buscarPorCodigoVendedorMercos(usuario.getId().toString())) == null)
                entidade = EntidadeRN.getInstance().buscarPorEmail(usuario.getEmail(), TipoEntidade.REPRESENTANTE);

            if (entidade == null) {
                // Propriedade 262: quando ativa, vendedor desconhecido gera apenas aviso
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 262)) {
                    resultado.addAviso(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + usuario.getNome()+Delivery.IiIIiiiiiiIiiI("") + usuario.getEmail() +AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                            + usuario.getTelefone() + Delivery.IiIIiiiiiiIiiI(""));
                } else {
                    entidade = new Entidade();
                    novoVendedor = true;
                    nameUppercase = AtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
                    entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
                    entidade.setEndereco(getEndereco(sessao));
                }
            }
            if (entidade != null) {
                if (!Util.stringNullOrEmpty(usuario.getTelefone())) {
                    String telefone = usuario.getTelefone().replace(Delivery.IiIIiiiiiiIiiI(""), "").replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").replace("", "").replace(Delivery.IiIIiiiiiiIiiI(""), "").replace(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "").trim();
                    telefone = (telefone.startsWith("") ? telefone : "" + telefone);

                    if (telefone.length() > 11)
                        entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefone, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
                    else
                        entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefone, 11), TipoMascara.TELEFONE.getId()));
                }
                entidade.setCodigoVendedorMercos(usuario.getId().toString());
                entidade.setNome(usuario.getNome());
                entidade.setEmail(usuario.getEmail());
                entidade.setRepresentante(EnumSimNao.SIM.getId());
                if (resultado != null)
                    resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + usuario.getNome() + nameUppercase);

                if (novoVendedor)
                    idVendedor = EntidadeRN.getInstance().incluir(entidade, sessao);
                else {
                    EntidadeRN.getInstance().alterar(entidade, sessao);
                    idVendedor = entidade.getId();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            if (resultado != null)
                resultado.addErro(e.getMessage());
        }
        return idVendedor;
    }

    private Endereco getEndereco(Sessao sessao) {
        Filial filial = sessao.getFilial();
        Endereco endereco = new Endereco();
        endereco.setCep(filial.getCep());
        endereco.setIdPais(31L);
        endereco.setIdEstado(filial.getIdEstado());
        endereco.setIdCidade(filial.getIdCidade());
        endereco.setEndereco(filial.getEndereco());
        endereco.setNumero(filial.getNumero());
        endereco.setBairro(filial.getBairro());
        return endereco;
    }

    private LocalDateTime atualizarAssociacoesVariacoes(Sessao sessao, ConfiguracaoEcommerce configuracao, LocalDateTime ultimaDataAlteracaoVariacao) throws UnicoMensagemUsuarioException {
        if (!configuracao.isGradeNovaEcommerce())
            return ultimaDataAlteracaoVariacao;

        Map<String, String> params = new HashMap<String, String>();

        LocalDateTime dataUltimaConsulta = (ultimaDataAlteracaoVariacao != null) ? ultimaDataAlteracaoVariacao : LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
        Map<String, String> associacoesEntrada = new HashMap<String, String>();
        Integer ordem = 1;
        do {
            params.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(dataUltimaConsulta));

            //Enviar consulta (até duas tentativas, aguardando entre elas)
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = null;
            for (int iterador = 1; iterador <= 2; iterador++) {
                respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), GET_VARIACAO, params, null);
                if (respostaTransacaoEcommerce == null || respostaTransacaoEcommerce.getArrayRetorno() == null || respostaTransacaoEcommerce.getArrayRetorno().length() <= 0)
                    Util.espera(3000);
                else
                    break;
            }
            if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
                break;

            List<ProdutoVariacaoMercosEcommerce> variacaoList = JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), ProdutoVariacaoMercosEcommerce.class);
            if (Util.listNullOrEmpty(variacaoList))
                break;

            for (ProdutoVariacaoMercosEcommerce variacaoEm : variacaoList) {
                if(Util.isApenasNumeros(variacaoEm.getOrdem()) && Integer.parseInt(variacaoEm.getOrdem()) > ordem)
                    ordem = Integer.parseInt(variacaoEm.getOrdem());

                if (dataUltimaConsulta.isBefore(LocalDateTime.parse(variacaoEm.getUltimaAlteracao(), formatoData)))
                    dataUltimaConsulta = LocalDateTime.parse(variacaoEm.getUltimaAlteracao(), formatoData);

                if(variacaoEm.isExcluido())
                    continue;
                associacoesEntrada.putIfAbsent(getChaveMap(variacaoEm.getNomeVariacao()), variacaoEm.getIdVariacao().toString());

                if (!Util.listNullOrEmpty(variacaoEm.getListaItemVariacao())) {
                    for (ProdutoVariacaoItemMercosEcommerce itemEm : variacaoEm.getListaItemVariacao()) {
                        if(itemEm.isExcluido())
                            continue;
                        if (dataUltimaConsulta.isBefore(LocalDateTime.parse(itemEm.getUltimaAlteracao(), formatoData)))
                            dataUltimaConsulta = LocalDateTime.parse(itemEm.getUltimaAlteracao(), formatoData);

                        String chaveMontada = variacaoEm.getNomeVariacao()+AtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + itemEm.getNome();
                        associacoesEntrada.putIfAbsent(getChaveMap(chaveMontada), itemEm.getIdItem().toString());
                    }
                }
            }
        } while (true);

        gravaOrdenacaoGrade(sessao, configuracao, ordem);

        if (!Util.mapNullOrEmpty(associacoesEntrada)) {
            List<AssociacaoEcommerce> associacaoEcommerceList = AssociacaoEcommerceRN.getInstance().buscaListaPorTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO, configuracao.getId());

            for (Map.Entry<String, String> entry : associacoesEntrada.entrySet()) {
                if (Util.stringNullOrEmpty(entry.getKey()))
                    continue;
                if (Util.stringNullOrEmpty(entry.getValue()))
                    continue;
                mapVariacoes.putIfAbsent(getChaveMap(entry.getKey()), Long.valueOf(entry.getValue()));

                AssociacaoEcommerce associacaoAux = null;
                if (Util.listNullOrEmpty(associacaoEcommerceList) || associacaoEcommerceList.stream().noneMatch(ase -> ase.getChaveDe().equalsIgnoreCase(entry.getKey()))) {
                    associacaoAux = new AssociacaoEcommerce();
                    associacaoAux.setTipoAssociacao(TipoAssociacaoEcommerce.VARIACAO);
                    associacaoAux.setIdConfiguracaoEcommerce(configuracao.getId());
                    associacaoAux.setIdPara(entry.getValue());
                    associacaoAux.setChaveDe(getChaveMap(entry.getKey()));
                } else {
                    associacaoAux = associacaoEcommerceList.stream().filter(ase -> ase.getChaveDe().equalsIgnoreCase(entry.getKey())).findFirst().orElse(null);
                    if (associacaoAux == null)
                        continue;
                    if (associacaoAux.getIdPara().equalsIgnoreCase(entry.getValue()))
                        continue;
                    associacaoAux.setIdPara(entry.getValue());
                }

                if (Util.longNullOuZero(associacaoAux.getId()))
                    AssociacaoEcommerceRN.getInstance().incluir(associacaoAux, sessao);
                else
                    AssociacaoEcommerceRN.getInstance().alterar(associacaoAux, sessao);
            }
        }

        return dataUltimaConsulta;
    }

    private List<ProdutoGradeMercosEcommerce> listaGradeMercos(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce associacaoProdutoEcommerce, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        List<ProdutoGradeMercosEcommerce> produtoGradeMercosEcommerceList = new ArrayList<ProdutoGradeMercosEcommerce>();
        if(VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()))
            produtoGradeMercosEcommerceList.addAll(listaGradeMercosPorVariacao(sessao, configuracao, produto, associacaoProdutoEcommerce, produtoPreco));
        else
            produtoGradeMercosEcommerceList.addAll(listaGradeMercosPorEmbalagem(sessao, configuracao, produto, associacaoProdutoEcommerce));

        return produtoGradeMercosEcommerceList;
    }

    private List<ProdutoGradeMercosEcommerce> listaGradeMercosPorVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce associacaoProdutoEcommerce, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        List<ProdutoGradeMercosEcommerce> produtoGradeMercosEcommerceList = new ArrayList<ProdutoGradeMercosEcommerce>();
        List<ProdutoEan> variacoesList = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        if (!Util.listNullOrEmpty(variacoesList)) {
            for (ProdutoEan produtoVariacaoEm : variacoesList)
                produtoGradeMercosEcommerceList.add(montaProdutoGradeMercosPorVariacao(sessao, configuracao, produto, associacaoProdutoEcommerce, produtoVariacaoEm, produtoPreco));
        }
        return produtoGradeMercosEcommerceList;
    }

    private ProdutoGradeMercosEcommerce montaProdutoGradeMercosPorVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, ProdutoPreco produtoPreco) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerce associacaoGrade = associacaoVaricaoEan(configuracao, produtoEcommerce, produtoEan.getEan());
        ProdutoGradeMercosEcommerce produtoGradeMercosEcommerce = new ProdutoGradeMercosEcommerce();
        produtoGradeMercosEcommerce.setCodigo(produto.getCodigo() + "" + produtoEan.getEan());
        if (associacaoGrade != null)
            produtoGradeMercosEcommerce.setIdGrade(Long.parseLong(associacaoGrade.getIdPara()));
        else
            produtoGradeMercosEcommerce.setListaIdVariacao(getIdVariacaoGradeMercosPorEan(sessao, configuracao, produto, produtoEan));

        produtoGradeMercosEcommerce.setAtivo(EnumSimNao.NAO.getId().equals(produtoEan.getInativo()));
        produtoGradeMercosEcommerce.setExibeB2b(true);

        produtoPreco = this.precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
        produtoGradeMercosEcommerce.setPreco((!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco());
        return produtoGradeMercosEcommerce;
    }

    private int[] getIdVariacaoGradeMercosPorEan(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan produtoEan) throws UnicoMensagemUsuarioException {
        int[] retorno = new int[2];
        retorno[0] = getIdVariacaoMercoPorEan(sessao, configuracao, produto, produtoEan, TipoVariacao.TIPO_LINHA);
        retorno[1] = getIdVariacaoMercoPorEan(sessao, configuracao, produto, produtoEan, TipoVariacao.TIPO_COLUNA);
        return retorno;
    }

}
