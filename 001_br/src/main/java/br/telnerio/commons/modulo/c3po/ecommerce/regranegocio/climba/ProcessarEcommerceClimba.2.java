package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria.CategoriaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.categoria.RetornoCategoriaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.marca.MarcaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.marca.RetornoMarcaEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

    /** O mapa de marca. */
    private final Map<String, MarcaEcommerceClimba> mapMarca = new ArrayMap<>();

    /** O mapa de categoria pai. */
    private final Map<String, CategoriaEcommerceClimba> mapCategoriaPai =
            new ArrayMap<>();

    /** Serviço de cadastro de marca. */
    ServicoEcommerce POST_MARCA = new ServicoEcommerce(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MARCA);

    /** Serviço de cadastro de categoria. */
    ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

    /** Consulta e recebe o id da entidade cadastrada no e-commerce, senão
     * cadastra e recebe o retorno.
     *
     * @param processo
     * @param idMarca
     * @return id da marca no e-commerce
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdMarca(Sessao processo, ConfiguracaoEcommerce configuracao, Long idMarca)
            throws UnicoMensagemUsuarioException {
        String idEcommerce = null;
        if (!Util.longNullOuZero(idMarca)) {
            AssociacaoEcommerce entidade =
                    AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(idMarca,
                            TipoAssociacaoEcommerce.MARCA, configuracao.getId());

            if (entidade != null) {
                idEcommerce = entidade.getIdPara();
            } else {
                Marca marca = MarcaRN.getInstance().buscarPorId(idMarca);

                idEcommerce = getIdMarcaEcommerce(processo, configuracao, marca, true);

                if (!Util.stringNullOrEmpty(idEcommerce)) {
                    cadastraAssociacao(processo,configuracao, TipoAssociacaoEcommerce.MARCA, marca.getId(), idEcommerce);
                }
            }
        }
        return idEcommerce;
    }

    /**
     * Recupera o id da marca ecommerce.
     *
     * @param processo
     * @param marca
     * @param cadastrar
     * @return id Marca
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao, Marca marca,
            boolean cadastrar) throws UnicoMensagemUsuarioException {
        String idMarca = "";
        if (Util.mapNullOrEmpty(mapMarca)) {
            buscarMarcaEcommerce(processo, configuracao);
        }

        MarcaEcommerceClimba marcaEcommerce = mapMarca.get(marca.getDescricao().trim().toUpperCase());

        if (marcaEcommerce != null) {
            idMarca = marcaEcommerce.getId();
        } else if (cadastrar) {
            enviaMarcaEcommerce(processo, configuracao, marca);
            idMarca = getIdMarcaEcommerce(processo, configuracao, marca, false);
        }

        return idMarca;
    }

    /**
     * Busca do e-commerce as marcas já cadastradas.
     *
     * @param processo
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private void buscarMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        int page = 1;

        Map<String, Object> params = new ArrayMap<>();
        params.put("", 50);
        while (true) {
            params.put("", page);
            page++;
            // busca todas as marca do e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), GET_MARCAS, params, null);

            if (ecommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                break;
            }

            RetornoMarcaEcommerceClimba retorno =
                    JSONUtil.getObject(ecommerce.getRetorno(), RetornoMarcaEcommerceClimba.class);
            if (retorno != null) {
                if (Util.listNullOrEmpty(retorno.getData())) {
                    return;
                }

                for (MarcaEcommerceClimba marcaEcommerce : retorno.getData()) {
                    mapMarca.put(marcaEcommerce.getNome().trim().toUpperCase(), marcaEcommerce);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Faz o envio da marca para o ecommerce.
     *
     * @param processo
     * @param marca
     * @throws UnicoMensagemUsuarioException
     */
    private void enviaMarcaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao,
            Marca marca) throws UnicoMensagemUsuarioException {
        // Cria o JSON.
        MarcaEcommerceClimba entidadeTs = new MarcaEcommerceClimba();
        entidadeTs.setId(getIdMarca(marca));
        entidadeTs.setNome(marca.getDescricao());
        entidadeTs.setDescricao(marca.getDescricao());

        // Envia para o e-commerce.
        RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), POST_MARCA, null, entidadeTs);
        // Se enviado com sucesso, adiciona o paramentro de retorno ao mapa.
        if (ecommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
            MarcaEcommerceClimba retornoEcommercetLuna =
                    JSONUtil.getObject(ecommerce.getRetorno(), MarcaEcommerceClimba.class);

            mapMarca.put(retornoEcommercetLuna.getNome().trim().toUpperCase(), retornoEcommercetLuna);
        } else {
            String retorno = "";
            if (ecommerce != null && ecommerce.getRetorno() != null) {
                retorno = ecommerce.getRetorno().toString();
            }

            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                    GrupoCBS.IiIIiiiiiiIiiI("") + marca.getDescricao()
                    + ConsultaContaHelper.IiIIiiiiiiIiiI("") + retorno);
        }
    }

    /**
     * Retorna o id da marca.
     *
     * @param marca
     * @return id marca ecommerce.
     */
    private String getIdMarca(Marca marca) {
        // Por padrão é sempre utilizado o id da marca.
        String result = String.valueOf(marca.getId());

        Integer maiorMapMarca = null;

        // Se mapa já foi preenchido pega o maior id para colocar como id da
        // marca.
        if (!Util.mapNullOrEmpty(mapMarca)) {
            maiorMapMarca = mapMarca.values().stream().filter(s -> !Util.stringNullOrEmpty(s.getId())
                    && Util.isInteger(s.getId())).max(Comparator.comparingInt(s -> Integer.parseInt(s.getId())))
                    .map(c -> Integer.parseInt(c.getId())).orElse(null);

            // Id encontrado adiciona mais 1 para ser o id da marca.
            if (!Util.intNullOuZero(maiorMapMarca)) {
                result = String.valueOf(maiorMapMarca + 1);
            }
        }

        return result;
    }

    /**
     * Consulta e recebe o id da categoria cadastrada no e-commerce, senão
     * cadastra e recebe o retorno.
     *
     * @param processo
     * @param grupoShop
     * @return id da categoria no e-commerce
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private String getIdCategoria(Sessao processo, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop)
            throws UnicoMensagemUsuarioException {
        String idEcommerce = null;

        if (grupoShop != null) {
            AssociacaoEcommerce entidade =
                    AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(grupoShop.getId(),
                            TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());

            if (entidade != null) {
                idEcommerce = entidade.getIdPara();
            } else {
                idEcommerce = getIdCategoriaEcommerce(processo, configuracao, grupoShop, true);

                if (!Util.stringNullOrEmpty(idEcommerce)) {
                    cadastraAssociacao(processo, configuracao,
                            TipoAssociacaoEcommerce.CATEGORIA, grupoShop.getId(), idEcommerce);
                }
            }
        }

        return idEcommerce;
    }

    /**
     * Busca categoria ecommerce.
     *
     * @param processo
     * @throws UnicoMensagemUsuarioException
     */
    private void buscarCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {

        int page = 1;
        Map<String, Object> params = new ArrayMap<>();
        params.put("", 50);
        List<CategoriaEcommerceClimba> listaObjeto = new ArrayList<>();

        while (true) {
            params.put("", page);
            page++;
            // busca todas as categorias do e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), GET_CATEGORIA, params, null);

            if (ecommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                break;
            }

            RetornoCategoriaEcommerceClimba retorno =
                    JSONUtil.getObject(ecommerce.getRetorno(), RetornoCategoriaEcommerceClimba.class);

            if (retorno != null) {
                if (Util.listNullOrEmpty(retorno.getData())) {
                    break;
                }

                for (CategoriaEcommerceClimba categoriaEcommerce : retorno.getData()) {
                    listaObjeto.add(categoriaEcommerce);
                }
                if (Util.stringNullOrEmpty(retorno.getNextPageUrl())) {
                    break;
                }
            } else {
                break;
            }
        }

        if (Util.listNullOrEmpty(listaObjeto)) {
            return;
        }

        //Busca os pais e distribui os filhos
        List<CategoriaEcommerceClimba> listaPai = listaObjeto.stream().filter(categoria -> Util.stringNullOrEmpty(categoria.getIdPai())).collect(Collectors.toList());

        for (CategoriaEcommerceClimba categoria : listaPai){
            CategoriaEcommerceClimba ecommerceClimba = new CategoriaEcommerceClimba();
            ecommerceClimba.setId(categoria.getId());
            ecommerceClimba.setNome(categoria.getNome());
            ecommerceClimba.setDescricao(categoria.getDescricao());
            ecommerceClimba.setIdPai(categoria.getIdPai());

            ecommerceClimba.setFilhos(buscarFilhosCategoria(ecommerceClimba, listaObjeto));
            mapCategoriaPai.put(getNomeComparar(ecommerceClimba.getNome()), ecommerceClimba);
        }
    }

    /**
     * Monta recursivamente a lista de filhos da categoria informada.
     *
     * @param pai
     * @param listaCategorias
     * @return filhos da categoria.
     */
    private List<CategoriaEcommerceClimba> buscarFilhosCategoria(CategoriaEcommerceClimba pai, List<CategoriaEcommerceClimba> listaCategorias){
        List<CategoriaEcommerceClimba> filhos = listaCategorias
                .stream()
                .filter(filho -> !Util.stringNullOrEmpty(filho.getIdPai()) && filho.getIdPai().equalsIgnoreCase(pai.getId()))
                .collect(Collectors.toList());

        List<CategoriaEcommerceClimba> retorno = new ArrayList<>();
        if (!Util.listNullOrEmpty(filhos)){
            for (CategoriaEcommerceClimba filho : filhos){
                CategoriaEcommerceClimba ecommerceClimba = new CategoriaEcommerceClimba();
                ecommerceClimba.setId(filho.getId());
                ecommerceClimba.setIdPai(filho.getIdPai());
                ecommerceClimba.setNome(filho.getNome());
                ecommerceClimba.setDescricao(filho.getDescricao());
                ecommerceClimba.setFilhos(buscarFilhosCategoria(ecommerceClimba, listaCategorias));

                retorno.add(ecommerceClimba);
            }
        }

        return retorno;
    }

    /**
     * Monta a árvore pai / filho.
     *
     * @param categoriaPai
     * @param categoriaFilho
     */
    private void montaCategoriaPaiFilho(CategoriaEcommerceClimba categoriaPai, CategoriaEcommerceClimba categoriaFilho) {
        if (categoriaFilho != null && Util.stringNullOrEmpty(categoriaFilho.getIdPai())) {
            mapCategoriaPai.put(categoriaFilho.getNome(), categoriaFilho);
        } else if (categoriaPai != null) {
            categoriaPai.getFilhos().add(categoriaFilho);
        }
    }

    /**
     * Recupera id da categoria ecommerce.
     *
     * @param processo
     * @param grupoShop
     * @param cadastrar
     * @return id categoria ecommerce.
     * @throws UnicoMensagemUsuarioException
     */
    private String getIdCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop,
                                           boolean cadastrar) throws UnicoMensagemUsuarioException {
        if (Util.mapNullOrEmpty(mapCategoriaPai)) {
            buscarCategoriaEcommerce(processo, configuracao);
        }

        String idCategoria = null;

        String categoriaComparar =
                Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) ? grupoShop.getNome() : grupoShop
                        .getEstruturaGrupo().get(0).getNome();

        CategoriaEcommerceClimba categoriaPai = mapCategoriaPai.get(getNomeComparar(categoriaComparar));

        if (categoriaPai != null) {
            // Se faz parte da estrutura
            List<GrupoShop> listaFilho =
                    grupoShop.getEstruturaGrupo().stream().filter(k -> !k.getCodigo().equalsIgnoreCase(grupoShop.getCodigo()))
                            .collect(Collectors.toList());

            if (Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) || Util.listNullOrEmpty(listaFilho)) {
                idCategoria = categoriaPai.getId();
            } else {
                idCategoria = consisteCategoriaSistemaClimba(processo, configuracao, grupoShop, categoriaPai);
            }
        } else if (cadastrar) {
            CategoriaEcommerceClimba categoriaEcommercePai = null;

            for (GrupoShop grupo : grupoShop.getEstruturaGrupo()) {
                CategoriaEcommerceClimba categoriaEcommerce = enviaCategoriaEcommerce(processo, configuracao, grupo, categoriaEcommercePai);

                // Monta Categoria Pai Filho.
                montaCategoriaPaiFilho(categoriaEcommercePai, categoriaEcommerce);
                categoriaEcommercePai = categoriaEcommerce;
            }
            if (categoriaEcommercePai != null) {
                idCategoria = categoriaEcommercePai.getId();
            }
        }
        return idCategoria;
    }

    /**
     * Envia categoria.
     *
     * @param processo
     * @param grupoShop
     * @param categoriaEcommercePai
     * @return categoria enviada.
     * @throws UnicoMensagemUsuarioException Excessão
     */
    private CategoriaEcommerceClimba enviaCategoriaEcommerce(Sessao processo, ConfiguracaoEcommerce configuracao,
                                                             GrupoShop grupoShop, CategoriaEcommerceClimba categoriaEcommercePai)
            throws UnicoMensagemUsuarioException {
        CategoriaEcommerceClimba result = null;

        if (grupoShop != null && !Util.stringNullOrEmpty(grupoShop.getNome())) {
            String idCategoriaPai = "";

            if (categoriaEcommercePai != null) {
                idCategoriaPai = categoriaEcommercePai.getId();
            }

            String codigo = grupoShop.getCodigo().trim();
            String numeroCodigo = codigo.substring(codigo.length() - 1);

            // Cria o JSON.
            CategoriaEcommerceClimba entidade = new CategoriaEcommerceClimba();
            entidade.setId(getIdCategoriaClimba(configuracao));
            entidade.setIdPai(idCategoriaPai);
            entidade.setNome(grupoShop.getNome());
            entidade.setOrdem(!Util.stringNullOrEmpty(numeroCodigo) ? Long.parseLong(numeroCodigo) : 0L);

            // Envia para o e-commerce.
            RespostaTransacaoEcommerce ecommerce = enviar(processo, configuracao.getId(), POST_CATEGORIA, null, entidade);

            // Se enviado com sucesso, retorna a categoria cadastrada.
            if (ecommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                result =
                        JSONUtil.getObject(ecommerce.getRetorno(),
                                CategoriaEcommerceClimba.class);
                // Atualiza o código da categoria na associação.
                atualizarCodigoCategoriaNaAssciacao(processo, configuracao, result.getId());
            } else {
                String erro = trataRejeicaoRetorno(ecommerce);

                throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
                        ConsultaContaHelper.IiIIiiiiiiIiiI("")
                        + grupoShop.getNome() + GrupoCBS.IiIIiiiiiiIiiI("") + erro);
            }
        }
        return result;
    }

}
