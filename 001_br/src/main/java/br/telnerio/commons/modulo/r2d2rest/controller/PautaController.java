/*
 * Builds the lists of pautas (price tables) that a mobile or PDV session may use, in two styles.
 * The older path, getPautaPrecoListYoda and its helpers, walks the array from the regranegocio
 * PautaPreco singleton. It keeps ids 0 to 4 only when a boolean filial property is set and, for
 * vendas sessions, the entity's matching pauta flag is on. The newer paths start from every pojo
 * PautaPreco, filter by the entity's EntidadePautaPreco links or send flags, and attach each
 * result's filiais before wrapping it in PautaREST. No state is kept between calls, and every
 * lookup goes through RN singletons.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadePautaPreco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.EntidadePautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoFilialRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.PautaREST;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PautaController {
    /**
     * Returns an empty list, never null, when nothing qualifies, including when getPautaPrecoList
     * returns null after a user-message exception.
     */
    public List<PautaREST> getPautaPrecoListYoda(Sessao sessao, Filial filial, TipoSessaoUnimobile unimobile) {
        List<br.telnerio.commons.domain.regranegocio.PautaPreco> pautaPrecoList = getPautaPrecoList(sessao, filial);
        // For PDV the vendas list built just above is discarded and replaced by the PDV rules,
        // read against the session's own filial rather than the filial argument.
        if (TipoSessaoUnimobile.PDV.equals(unimobile)) {
            pautaPrecoList = getPautaPrecoPDVList(sessao, sessao.getFilial());
        }
        if (Util.listNullOrEmpty(pautaPrecoList)) {
            return new ArrayList<PautaREST>();
        }
        return (List<PautaREST>) pautaPrecoList.stream().map(x -> new PautaREST(x)).collect(Collectors.toList());
    }

    /**
     * Selects pojo pautas for a mobile session. PDV keeps each pauta flagged for PDV. Otherwise a
     * pauta is added once by the pauta-0 rule (id 0, sent to vendas, entity flag on) and once more
     * per matching EntidadePautaPreco link with venderMobile. With no links at all, every pauta
     * sent to vendas is kept. Duplicates are not removed, so pauta 0 can appear twice.
     */
    public List<PautaREST> getPautaNovaList(Sessao sessao, TipoSessaoUnimobile unimobile) {
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(sessao.getUsuario().getIdEntidade());
        List<PautaPreco> pautaPrecoList = PautaPrecoRN.getInstance().buscarLista();
        // Links are loaded once before the loop and scanned again for every pauta.
        List<EntidadePautaPreco> entidadePautaPrecoList = EntidadePautaPrecoRN.getInstance().buscarListaPorIdEntidade(sessao.getUsuario().getIdEntidade());
        List<PautaPreco> pautaMobile = new ArrayList<PautaPreco>();
        for (PautaPreco pauta : pautaPrecoList) {
            if (TipoSessaoUnimobile.PDV.equals(unimobile)) {
                if (pauta.isEnviaMobilePdv()) {
                    pautaMobile.add(pauta);
                }
            } else {
                // 5>>3 evaluates to 0, so this is the pauta-0 rule.
                if (pauta != null && pauta.getId().equals(Long.valueOf(5>>3))
                        && pauta.isEnviaMobileVendas()
                        && entidade.isVenderMobilePauta0()) {
                    pautaMobile.add(pauta);
                }

                // An entity with no links falls back to the pauta's own vendas flag, while having
                // even one link means only linked pautas (plus pauta 0) pass.
                if (!Util.listNullOrEmpty(entidadePautaPrecoList)) {
                    for (EntidadePautaPreco entidadePautaPreco : entidadePautaPrecoList) {
                        if (entidadePautaPreco.getIdPauta().equals(pauta.getId())
                                && entidadePautaPreco.isVenderMobile()
                                && pauta.isEnviaMobileVendas()) {
                            pautaMobile.add(pauta);
                        }
                    }
                } else {
                    if (pauta.isEnviaMobileVendas()) {
                        pautaMobile.add(pauta);
                    }
                }
            }
        }

        // Each kept entry, duplicates included, triggers its own filiais lookup by pauta id.
        return (List<PautaREST>) pautaMobile.stream().map(x -> {
            PautaREST pautaREST = new PautaREST(x);
            pautaREST.setFiliais(PautaPrecoFilialRN.getInstance().buscarListaPorIdPauta(x.getId()));
            return pautaREST;
        }).collect(Collectors.toList());
    }

    /**
     * Returns null, not an empty list, when loading the entity throws
     * UnicoMensagemUsuarioException. Otherwise it returns the pautas with ids 0 to 4 that pass
     * both their filial property and the entity flag.
     */
    public List<br.telnerio.commons.domain.regranegocio.PautaPreco> getPautaPrecoList(Sessao sessao, Filial filial) {
        List<br.telnerio.commons.domain.regranegocio.PautaPreco> lista = new ArrayList<br.telnerio.commons.domain.regranegocio.PautaPreco>();

        // All five flags start at 1 (3&5 and 2^3 both evaluate to 1), so when no entity is found
        // only the filial properties decide.
        int pauta0 = -(-1);
        int pauta1 = 3 & 5;
        int pauta2 = -(-1);
        int pauta3 = 2 ^ 3;
        int pauta4 = 2 ^ 3;

        try {
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(sessao.getUsuario().getIdEntidade());

            if (entidade != null) {
                // Each entity flag is reduced to 1 or 0. For example, isVenderMobilePauta2 false
                // gives pauta2 = 0, and id 2 is then skipped whatever its property says.
                pauta0 = (entidade.isVenderMobilePauta0() ? 1 : 0);
                pauta1 = (entidade.isVenderMobilePauta1() ? 1 : 0);
                pauta2 = (entidade.isVenderMobilePauta2() ? 1 : 0);
                pauta3 = (entidade.isVenderMobilePauta3() ? 1 : 0);
                pauta4 = (entidade.isVenderMobilePauta4() ? 1 : 0);

                // Outside the web build, and only when an entity was found, property values are
                // loaded for the session before the loop below reads them.
                if (!UnicoSistema.isWeb()) {
                    PropriedadeRN.getInstance().carregaValores(sessao);
                }
            }
        } catch (UnicoMensagemUsuarioException ex) {
            return null;
        }

        // each pauta id is enabled by its own filial property and the entity's permission flag
        Object[] lista2 = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().getListPautaPreco(sessao);
        // Ids other than 0 to 4 fall through every branch and are dropped.
        for (int i = 3 ^ 3; i < lista2.length; i++) {
            Long idPauta = ((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]).getId();

            // 2&5 evaluates to 0, so this branch handles pauta 0. The next two use 5>>2 = 1 and
            // 5>>1 = 2.
            if (idPauta.equals((long) (2 & 5))) {
                if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x37fd & 0x49af))
                        && (pauta0 != 0)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) (5>>2))) {
                if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x4bb3 & 0x35df))
                        && (pauta1 != 0)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) (5>>1))) {
                if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0xbbe & 0x75d5))
                        && (pauta2 != 0)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) -(-3))) {
                if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x49bf & 0x37d5))
                        && (pauta3 != 0)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if ((idPauta.equals((long) -(-4)))
                    && (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x7dd6 & 0x3bf))
                    && (pauta4 != 0)) {
                lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
            }
        }
        return lista;
    }

    /**
     * Works like getPautaPrecoList without entity flags, property loading or exception handling. A
     * pauta with id 0 to 4 is kept only if its PDV-specific filial property is true.
     */
    public List<br.telnerio.commons.domain.regranegocio.PautaPreco> getPautaPrecoPDVList(Sessao sessao, Filial filial) {
        List<br.telnerio.commons.domain.regranegocio.PautaPreco> lista = new ArrayList<br.telnerio.commons.domain.regranegocio.PautaPreco>();

        Object[] lista2 = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().getListPautaPreco(sessao);
        for (int i = 5 >> 3; i < lista2.length; i++) {
            Long idPauta = ((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]).getId();

            // 3^3 is 0 here and 1^3 is 2 below, so the same ids 0 to 4 are covered as in the
            // vendas version, each under a different property key.
            if (idPauta.equals((long) (3 ^ 3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x4e7b & 0x33f4)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }

            } else if (idPauta.equals((long) (5>>2))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x376e & 0x4afd)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) (1 ^ 3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x3ed & 0x7e7f)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) -(-3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x7aff & 0x76e)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if ((idPauta.equals((long) -(-4)))
                    && (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x726f & 0xfff))) {
                lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
            }
        }
        return lista;
    }

    /**
     * Takes its session from SessaoUtil instead of a parameter. Unlike getPautaNovaList, it
     * ignores the vendas and PDV send flags. Pauta 0 is added when the entity allows it, each
     * linked pauta is added once per matching link, and with no links every pauta is added.
     */
    public List<PautaREST> getPautaPrecoNovaMobileWebList() {
        Sessao sessao = SessaoUtil.getSessao();

        List<PautaPreco> pautaPrecoList = PautaPrecoRN.getInstance().buscarLista();
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(sessao.getUsuario().getIdEntidade());
        List<EntidadePautaPreco> entidadePautaPrecoList = EntidadePautaPrecoRN.getInstance().buscarListaPorIdEntidade(sessao.getUsuario().getIdEntidade());
        List<PautaPreco> pautaMobile = new ArrayList<PautaPreco>();
        for (PautaPreco pauta : pautaPrecoList) {
            // 5&2 is 0. Pauta 0 may end up listed twice when it is also linked or when there are
            // no links.
            if (pauta != null && pauta.getId().equals(Long.valueOf(5 & 2))
                    && entidade.isVenderMobilePauta0()) {
                pautaMobile.add(pauta);
            }
            if (!Util.listNullOrEmpty(entidadePautaPrecoList)) {
                for (EntidadePautaPreco entidadePautaPreco : entidadePautaPrecoList) {
                    if (entidadePautaPreco.getIdPauta().equals(pauta.getId())) {
                        pautaMobile.add(pauta);
                    }
                }
            } else {
                pautaMobile.add(pauta);
            }
        }
        return (List<PautaREST>) pautaMobile.stream().map(x -> {
            PautaREST pautaREST = new PautaREST(x);
            pautaREST.setFiliais(PautaPrecoFilialRN.getInstance().buscarListaPorIdPauta(x.getId()));
            return pautaREST;
        }).collect(Collectors.toList());
    }

    /**
     * In this mobile web variant, pauta 0 is always kept without a property check. Ids 1 to 4
     * (2^3, 1^3, 3, 4) each need their own filial property, and entity flags are not consulted.
     */
    public List<br.telnerio.commons.domain.regranegocio.PautaPreco> getPautaPrecoMobileWebList(Sessao sessao, Filial filial) {
        List<br.telnerio.commons.domain.regranegocio.PautaPreco> lista = new ArrayList<br.telnerio.commons.domain.regranegocio.PautaPreco>();

        Object[] lista2 = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().getListPautaPreco(sessao);
        // 2&5 is 0, so the scan starts at the first element.
        for (int i = 2 & 5; i < lista2.length; i++) {
            Long idPauta = ((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]).getId();

            if (idPauta.equals((long) (2 & 5))) {
                lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
            } else if (idPauta.equals((long) (2 ^ 3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x3e & 0x47)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) (1 ^ 3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x39 & 0x4f)) {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if (idPauta.equals((long) -(-3))) {
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x6f & 0x1c))  {
                    lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
                }
            } else if ((idPauta.equals((long) -(-4)))
                    && (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x1f & 0x6f))) {
                lista.add((br.telnerio.commons.domain.regranegocio.PautaPreco) lista2[i]);
            }
        }
        return lista;
    }
}
