/*
 * Runs the pending database change sets. It reads two foreign-key flags from one query, finds
 * every AbstractChangeSet subclass in a package through Reflections, checks each class's
 * annotation and name, and keeps only those with no version or a version above the given one. The
 * kept sets are sorted and run in three separate passes over the whole list: all executa calls,
 * then all scripts, then all patches. Only after all three passes are their simple names recorded
 * through ChangeSetExecutadoRN, so an exception leaves nothing recorded.
 */
package br.telnerio.commons.core.sql.atualizacaobase;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.AssertUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.ChangeSetExecutadoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;

public class ScanDBChangeset {
    public void executa(String versao) throws UnicoMensagemUsuarioException {
        String versaoMaxima = versao;
        ScanDBChangeset scanDBChangeset = this;
        boolean criarChavesEstrangeiras = false;
        boolean limparChavesEstrangeiras = false;
        SqlNativo consultaSql = new SqlNativo(ResponseVariacao.IiIIiiiiiiIiiI(""));
        consultaSql.executaQuery();
        // Only the first row is read. With no row, both flags stay false. The first flag needs the
        // value 1 and the second needs the value 2.
        if (consultaSql.next()) {
            criarChavesEstrangeiras = consultaSql.getInt(Parametros.IiIIiiiiiiIiiI("")) == 1;
            limparChavesEstrangeiras = consultaSql.getInt(ResponseVariacao.IiIIiiiiiiIiiI("")) == 2;
        }
        consultaSql.close();
        // An empty Scanner array makes Reflections use its default scanners.
        Set<Class<? extends AbstractChangeSet>> classes = new Reflections(Parametros.IiIIiiiiiiIiiI(""), new Scanner[0]).getSubTypesOf(AbstractChangeSet.class);
        List<Changeset> changesets = new ArrayList<>();
        long versaoLimite = Util.converteVersao(versaoMaxima);
        try {
            for (Class<? extends AbstractChangeSet> classe : classes) {
                String simpleName = classe.getSimpleName();
                AssertUtil.isTrue(classe.isAnnotationPresent(DBChangeset.class), ResponseVariacao.IiIIiiiiiiIiiI("") + simpleName + Parametros.IiIIiiiiiiIiiI(""));
                // Looks at the last four characters of the simple name; a name shorter than four
                // characters throws StringIndexOutOfBoundsException from substring.
                AssertUtil.isTrue(Util.string2int(simpleName.substring(simpleName.length() - 4)) > 0, ResponseVariacao.IiIIiiiiiiIiiI(""));
                AssertUtil.isTrue(simpleName.toLowerCase().startsWith(Parametros.IiIIiiiiiiIiiI("")), ResponseVariacao.IiIIiiiiiiIiiI(""));
                DBChangeset dBChangeset = classe.getAnnotation(DBChangeset.class);
                // Only the first annotation value is used; an empty array counts as no version.
                String versaoDoChangeset = dBChangeset.value().length > 0 ? dBChangeset.value()[0] : "";
                long versaoChangeset = Util.converteVersao(versaoDoChangeset);
                // Skips change sets whose declared version converts to a value at or below the
                // limit. Those with no version string are kept.
                if (!Util.stringNullOrEmpty(versaoDoChangeset) && versaoChangeset <= versaoLimite) {
                    continue;
                }
                if (versaoChangeset == 0) {
                    // sem versão: vai para o fim, na ordem do número no nome da classe
                    versaoChangeset = 999999999999000000L + Long.parseLong(Util.apenasNumeros(simpleName));
                }
                // newInstance needs an accessible no-argument constructor. Its reflective failures
                // are caught below and rethrown as UnicoMensagemUsuarioException.
                changesets.add(new Changeset(classe, versaoChangeset, classe.newInstance()));
            }
            // The class-name tie-break makes the order fixed when two change sets share a version.
            changesets.sort(Comparator.comparing(Changeset::getVersao).thenComparing(changeset -> changeset.getClasse().toString()));
            for (Changeset it2 : changesets) {
                // Flags are set before executa, because adicionarChaveEstrangeira reads them
                // during that call.
                it2.getInstancia().setCriarChavesEstrangeiras(criarChavesEstrangeiras);
                it2.getInstancia().setLimparChavesEstrangeiras(limparChavesEstrangeiras);
                it2.getInstancia().executa();
            }
            // Scripts are gathered per change set right before they run, after every executa has
            // finished, so they see the complete structure.
            for (Changeset it3 : changesets) {
                it3.getInstancia().adicionarScripts();
                for (String it4 : it3.getInstancia().getListaScript()) {
                    SqlNativo.executaComandoSql(it4);
                }
            }
            for (Changeset it5 : changesets) {
                it5.getInstancia().executarPatch();
            }
            ChangeSetExecutadoRN.getInstance().gravarListaExecutada(changesets.stream().map(changeset -> changeset.getClasse().getSimpleName()).collect(Collectors.toList()));
        } catch (IllegalAccessException | InstantiationException e) {
            throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), e);
        }
    }
}
