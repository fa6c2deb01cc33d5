/*
 * Data access for the fiscal notes linked to a manifest, grouped by TipoNotaFiscalManifesto. It
 * lists and deletes links for a manifest and type, and removes a note's links that belong to
 * cancelled manifests. On loading, it fills display fields from the NotaFiscal and Cidade records
 * the link points to. A value or gross weight already stored on the link is kept; the note's
 * figure is used only when it is null or zero.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.util.ArrayList;
import java.util.List;

public class ManifestoNotaFiscalCommonDAO extends AbstractDAO<ManifestoNotaFiscal> {

    /**
     * Works in two steps. A select with two Referencia entries collects the ids for this note
     * whose status condition equals StatusManifesto.CANCELADO. Then excluirLista deletes them all
     * with one CONTIDO_EM condition.
     */
    public void excluirPorNotaFiscalManifestoCancelado(Sessao sessao, Long idNotaFiscal) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), new String[]{RegistroD4PafEcf.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
        select.add(new Condicao(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusManifesto.CANCELADO.getId().intValue()));

        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Long> ids = new ArrayList<>();
        while (sql.next()) {
            ids.add(sql.getLong(""));
        }

        sql.close();

        // The delete is skipped on an empty list, so no IN condition without values is built, and
        // a note with no cancelled links deletes nothing.
        if (!Util.listNullOrEmpty(ids)) {
            this.excluirLista(sessao, new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));
        }
    }

    /**
     * tipo must not be null, because its id is read to build the second condition; the same holds
     * for excluirPorIdManifesto.
     */
    public List<ManifestoNotaFiscal> buscarListaPorIdManifesto(Long idManifesto, TipoNotaFiscalManifesto tipo) {
        return this.buscarLista(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto),
                new Condicao(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }

    public void excluirPorIdManifesto(Sessao sessao, Long idManifesto, TipoNotaFiscalManifesto tipo) {
        this.excluir(sessao, new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto),
                new Condicao(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }

    /**
     * For each loaded row this may run one NotaFiscal lookup and one Cidade lookup. An id that is
     * null or zero skips its lookup and leaves those fields as mapped, and a lookup returning null
     * does the same.
     */
    @Override
    protected ManifestoNotaFiscal getObjeto(Sql sql) {
        ManifestoNotaFiscal objeto = super.getObjeto(sql);
        if (objeto != null) {
            if (!Util.longNullOuZero(objeto.getIdNotaFiscal())) {
                NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(objeto.getIdNotaFiscal());
                if (notaFiscal != null) {
                    objeto.setChave(notaFiscal.getChaveNfe());
                    objeto.setCnpj(notaFiscal.getCnpjCpf());
                    objeto.setRazaoSocial(notaFiscal.getRazaoSocial());
                    objeto.setEmissao(notaFiscal.getEmissao());
                    objeto.setNumero(notaFiscal.getNumeroNotaFiscal());
                    objeto.setSerie(notaFiscal.getModelo());
                    objeto.setChave(notaFiscal.getChaveNfe());
                    objeto.setEstado(notaFiscal.getEstado());
                    // A stored value of null or zero is replaced by the note's total. Example: 0
                    // becomes the note's total, while 150.00 is kept.
                    if (Util.bigDecimalNullOrZero(objeto.getValor()))
                        objeto.setValor(notaFiscal.getValorTotalNota());

                    if (Util.bigDecimalNullOrZero(objeto.getPesoBruto()))
                        objeto.setPesoBruto(notaFiscal.getPesoBruto());
                }
            }
            // The unloading city is resolved separately from the note, so it is filled even when
            // the link has no fiscal note id.
            if (!Util.longNullOuZero(objeto.getIdCidadeDescarga())) {
                Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(objeto.getIdCidadeDescarga());
                if (cidade != null) {
                    objeto.setNomeCidadeDescarga(cidade.getNome());
                }
            }
        }
        return objeto;
    }
}
