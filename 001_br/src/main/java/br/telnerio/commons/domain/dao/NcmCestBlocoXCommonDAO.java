/*
 * Looks up NCM/CEST pairs and groups them into maps in both directions, NCM to its CESTs and CEST
 * to its NCMs. buscaMapaCompleto seeds the table with a fixed set of pairs the first time it finds
 * the table empty. It then rebuilds the full NCM-keyed map through buscaMapaPorNcms.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.NcmCestBlocoX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NcmCestBlocoXCommonDAO extends AbstractDAO<NcmCestBlocoX> {

   /**
    * Non-digits are stripped from the input before comparing, so a formatted code matches its
    * stored digits.
    */
   public List<NcmCestBlocoX> buscaListaPorNCM(String ncm) {
       return this.buscarLista(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.apenasNumeros(ncm)));
   }

   public List<NcmCestBlocoX> buscaListaPorCest(String cest) {
        return this.buscarLista(new Condicao(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.apenasNumeros(cest)));
   }

    /**
     * Unlike the single lookups, the codes are used as given, without stripping non-digits. The
     * TreeMap keeps keys sorted. Each key's list keeps row order and keeps repeated values.
     */
    public Map<String, List<String>> buscaMapaPorNcms(String... ncms) {
        List<NcmCestBlocoX> listaXes = this.buscarLista(new Condicao(RetencaoInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ncms));

        Map<String, List<String>> mapa = new TreeMap<>();
        listaXes.stream().forEach(item -> {
            if (mapa.get(item.getNcm()) == null) {
                mapa.put(item.getNcm(), new ArrayList<>());
            }

            mapa.get(item.getNcm()).add(item.getCest());
        });

        return mapa;
    }

    /**
     * Mirror of buscaMapaPorNcms, keyed by CEST with NCMs as the values.
     */
    public Map<String, List<String>> buscaMapaPorCests(String... cests) {
        List<NcmCestBlocoX> listaXes = this.buscarLista(new Condicao(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) cests));

        Map<String, List<String>> mapa = new TreeMap<>();
        listaXes.stream().forEach(item -> {
            if (mapa.get(item.getCest()) == null) {
                mapa.put(item.getCest(), new ArrayList<>());
            }

            mapa.get(item.getCest()).add(item.getNcm());
        });

        return mapa;
    }

    /**
     * Runs the query once for the whole table and again through buscaMapaPorNcms. Distinct NCMs
     * are collected in first-seen order; for example rows with NCMs a, b, a give [a, b].
     */
    public Map<String, List<String>> buscaMapaCompleto() {
        List<String> ncms = new ArrayList<>();
        List<NcmCestBlocoX> lista = this.buscarLista();
        if (Util.collectionNullOrEmpty(lista)) {
            this.populaDadosIniciais();
            lista = this.buscarLista();
        }
        lista.forEach(x -> {
            if (!ncms.contains(x.getNcm())) {
                ncms.add(x.getNcm());
            }
        });

        return this.buscaMapaPorNcms(ncms.toArray(new String[0]));
    }

    /**
     * Inserts every NCM paired with every CEST in one statement: 4 NCMs × 9 CESTs give 36 value
     * groups. Nothing checks for existing rows before the insert.
     */
    public void populaDadosIniciais() {
        String[] ncms = new String[] {
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")
        };

        String[] cests = new String[] {
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI(""),
                InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""),
                RetencaoInfisc.IiIIiiiiiiIiiI("")
        };

        StringBuilder sb = new StringBuilder();

        String sql = InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("");
        // one value group per NCM/CEST pair
        for (int i = 0; i < ncms.length; i++) {
            String ncm = ncms[i];
            for (int j = 0; j < cests.length; j++) {
                String cest = cests[j];
                // The separator goes between groups only, never before the first one.
                if (sb.length() > 0) {
                    sb.append(RetencaoInfisc.IiIIiiiiiiIiiI(""));
                }
                sb.append(ncm).append(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")).append(cest);
            }
        }
        // Closes the statement after the last group.
        sb.append(RetencaoInfisc.IiIIiiiiiiIiiI(""));

        SqlNativo sqlNativo = new SqlNativo(sql + sb);
        sqlNativo.executaUpdate(false);
        sqlNativo.close();
    }

}
