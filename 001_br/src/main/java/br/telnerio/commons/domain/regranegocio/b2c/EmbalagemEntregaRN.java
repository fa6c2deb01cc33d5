/*
 * Works out the packages a freight quote ships in. Items marked to keep their own packaging become
 * packages directly. Items marked for re-packing go into a packing pool. Unconfigured items ship
 * as they are only when there is exactly one of them with quantity one; otherwise they join the
 * pool. The pool and the packages registered for the delivery type are turned into the integer
 * boxes and containers of the 3D packing library and packed with LargestAreaFitFirstPackager. Each
 * container it returns comes back as a package with its dimensions, total weight and price.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.EmbalagemEntregaDAO;
import br.telnerio.commons.domain.pojo.b2c.EmbalagemEntrega;
import br.telnerio.commons.domain.pojo.b2c.ItemFrete;
import br.telnerio.commons.domain.pojo.b2c.ItemFreteEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

import com.github.skjolber.packing.Box;
import com.github.skjolber.packing.BoxItem;
import com.github.skjolber.packing.Container;
import com.github.skjolber.packing.Dimension;
import com.github.skjolber.packing.LargestAreaFitFirstPackager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Definição de regras de negocio da classe <b>EmbalagemEntrega</b>.<br>
 * Obrigatório a extensão {@link AbstractRegraNegocio}<br>
 *
 * @see EmbalagemEntrega
 * @see AbstractRegraNegocio
 *
 */
public class EmbalagemEntregaRN extends AbstractRegraNegocio<EmbalagemEntrega, EmbalagemEntregaDAO> {

    /**
     * Binds this rule to a new DAO, which every getDao() call below uses.
     */
    public EmbalagemEntregaRN() {
        super(new EmbalagemEntregaDAO());
    }

    /**
     * Looks up the instance PoolRegraNegocio keeps for this class; defineEmbalagens reaches
     * buscarPorTipoEntrega through it.
     */
    public static EmbalagemEntregaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EmbalagemEntregaRN.class);
    }

    /**
     * Supplies the package catalogue that defineEmbalagens turns into packing containers.
     */
    public List<EmbalagemEntrega> buscarPorTipoEntrega(TipoEntrega tipoEntrega) {
        return getDao().buscarPorTipoEntrega(tipoEntrega);
    }

    /**
     * The result holds own-packaging items first, then the lone unconfigured unit, then one entry
     * per packed container. It throws only when something must be packed and no package is
     * registered for tipoEntrega.
     */
    public List<ItemFreteEmbalagem> defineEmbalagens(TipoEntrega tipoEntrega, List<ItemFrete> itensFrete) throws UnicoMensagemUsuarioException {
        //Separa os itens que são enviados no formato que chegam e os que precisam ser re-embalados
        List<ItemFreteEmbalagem> items = new ArrayList<>();
        // Items whose packaging type is any other value, null included, land here, since equals on
        // the enum constants returns false for null.
        List<ItemFrete> outros = new ArrayList<>();
        // Packer input: widths, depths and heights are multiplied by ten and weights by a
        // thousand, then truncated to int, so 15.27 becomes 152 and a weight of 0.3456 becomes
        // 345; a fractional quantity is truncated as well.
        List<BoxItem> aEmbalar = new ArrayList<>();
        for (ItemFrete item : itensFrete) {
            if (TipoEmbalagemShop.SEMPRE_PROPRIA_EMBALAGEM.equals(item.getTipoEmbalagemShop())) {
                //Coloca na lista de embalagens finais os itens que já estão corretamente embalados
                items.add(new ItemFreteEmbalagem(
                        item.getAltura(),
                        item.getLargura(),
                        item.getComprimento(),
                        item.getPeso(),
                        BigDecimal.ZERO,
                        item.getQuantidade()
                ));
            } else if (TipoEmbalagemShop.SEMPRE_REEMBALAR.equals(item.getTipoEmbalagemShop())) {
                //Coloca os produtos a serem reembalado em uma lista de itens a embalar
                aEmbalar.add(new BoxItem(
                        new Box(item.getIdProduto().toString(),
                                item.getLargura().movePointRight(1).intValue(),
                                item.getComprimento().movePointRight(1).intValue(),
                                item.getAltura().movePointRight(1).intValue(),
                                item.getPeso().movePointRight(3).intValue()
                        ),
                        item.getQuantidade().intValue()));
            } else {
                //Coloca os itens sem a opção de embalagem em uma lista separada
                outros.add(item);
            }
        }

        // compareTo treats 1 and 1.00 as equal; two unconfigured items, or one with quantity 2,
        // skip this branch and are packed instead.
        if (outros.size() == 1 && BigDecimal.ONE.compareTo(outros.get(0).getQuantidade()) == 0) {
            //Se o item for só um e apenas um item, embala de acordo com a configuração dele
            final ItemFrete item = outros.get(0);
            // The five-argument constructor carries no quantity, and the packaging price is zero
            // because no package is added.
            items.add(new ItemFreteEmbalagem(
                    item.getAltura(),
                    item.getLargura(),
                    item.getComprimento(),
                    item.getPeso(),
                    BigDecimal.ZERO
            ));
        } else {
            //Caso não tenha apenas um item sem configuração, faz o empacotamento deles
            for (ItemFrete item : outros) {
                // Uses the same scaling as the re-pack items, so unconfigured items share the pool
                // with them.
                aEmbalar.add(new BoxItem(
                        new Box(item.getIdProduto().toString(),
                                item.getLargura().movePointRight(1).intValue(),
                                item.getComprimento().movePointRight(1).intValue(),
                                item.getAltura().movePointRight(1).intValue(),
                                item.getPeso().movePointRight(3).intValue()
                        ),
                        item.getQuantidade().intValue()));
            }
        }

        // When nothing needs packing, the catalogue is not queried and no exception can occur.
        if (!aEmbalar.isEmpty()) {
            List<EmbalagemEntrega> embalagensEntrega = EmbalagemEntregaRN.getInstance().buscarPorTipoEntrega(tipoEntrega);
            if (embalagensEntrega.isEmpty()) {
                throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
            }

            List<Container> containers = new ArrayList<>();

            for (EmbalagemEntrega entrega : embalagensEntrega) {
                containers.add(new Container(
                        entrega.getId().toString(),
                        entrega.getLargura().movePointRight(1).intValue(),
                        entrega.getComprimento().movePointRight(1).intValue(),
                        entrega.getAltura().movePointRight(1).intValue(),
                        entrega.getPesoMaximo().movePointRight(3).intValue()
                ));
            }

            //Ordena pelos containers pelo volume do menor para o maior
            containers.sort(Comparator.comparing(Dimension::getVolume));
            // Packs with at most 999 containers and stops once the deadline, five seconds from
            // now, is reached.
            List<Container> leftOvers = LargestAreaFitFirstPackager.newBuilder().withContainers(containers).build().packList(aEmbalar, 999, System.currentTimeMillis() + 5000);

            // A null or empty result adds nothing, leaving only the entries built before packing.
            if (!Util.listNullOrEmpty(leftOvers)) {
                for (Container container : leftOvers) {
                    // Parsing succeeds only because every container name was set from a package id
                    // above.
                    final Long idEntrega = Long.parseLong(container.getName());
                    // If no package matches the id, a new empty EmbalagemEntrega supplies the
                    // price and weight.
                    BigDecimal preco = embalagensEntrega.stream().filter(e -> e.getId().equals(idEntrega)).findFirst().orElseGet(EmbalagemEntrega::new).getPreco();
                    BigDecimal peso = embalagensEntrega.stream().filter(e -> e.getId().equals(idEntrega)).findFirst().orElseGet(EmbalagemEntrega::new).getPeso();
                    // The package's own weight plus the scaled-back contents: 0.200 plus a stack
                    // weight of 1500 gives 1.700.
                    peso = peso.add(new BigDecimal(container.getStackWeight()).movePointLeft(3));
                    // Dimensions are divided by ten again, so a container of 152 yields 15.2;
                    // anything beyond one decimal was already lost by the truncation on the way
                    // in.
                    items.add(new ItemFreteEmbalagem(
                            new BigDecimal(container.getHeight()).movePointLeft(1),
                            new BigDecimal(container.getWidth()).movePointLeft(1),
                            new BigDecimal(container.getDepth()).movePointLeft(1),
                            peso,
                            preco
                    ));
                }
            }
        }
        return items;
    }
}
