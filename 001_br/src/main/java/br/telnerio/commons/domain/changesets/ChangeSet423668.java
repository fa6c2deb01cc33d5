/*
 * Picks one certificate per filial row and writes an update assigning it, as the data step of a
 * database changeset. For each row, certificate ids are read from the COLUNAS_FK columns and
 * loaded. Each A1 certificate is then opened to read its expiry and the CNPJ root from its X.509
 * subject. escolher ranks the candidates in this order: valid A1 with the filial's root, then
 * A3/MSCAPI, then valid A1 with another root, then the latest-expiring expired A1. If nothing
 * qualifies, fallbackInline builds a certificate from the inline columns. All updates are
 * collected into one script, run once at the end and followed by a cache clear.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@DBChangeset(value = "6.12.77")
public class ChangeSet423668 extends AbstractChangeSet {

    /**
     * The position in this array becomes the candidate's prioridade. Index 0 wins in
     * primeiroPorPrioridade and also breaks expiry ties in the max comparators.
     */
    private static final String[] COLUNAS_FK = new String[]{Chave.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")};

    /**
     * Each pair is {binary column, encrypted password column}. fallbackInline tries the pairs in
     * this order and stops at the first one that holds a valid A1.
     */
    private static final String[][] COLUNAS_INLINE = new String[][]{
            new String[]{Chave.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")},
            new String[]{Chave.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")}};

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Schema step only, through the AbstractChangeSet helpers; the certificate migration runs
        // separately in executarPatch.
        adicionarTabela(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna("", Chave.IiIIiiiiiiIiiI(""));
        adicionarChaveEstrangeira("",
                                  PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // Returns when changeSetJaExecutado() is true; otherwise a second pass could insert inline
        // certificates through criarCertificado again.
        if (changeSetJaExecutado()) {
            return;
        }
        migrarCertificadoUnicoPorFilial();
    }

    private void migrarCertificadoUnicoPorFilial() throws UnicoMensagemUsuarioException {
        // The timestamp is appended into every update statement; if DataHoraFactory gives an empty
        // value, current epoch millis are used instead.
        String agora = DataHoraFactory.getValorMillisParaSqlNativo();
        if (Util.stringNullOrEmpty(agora)) {
            agora = String.valueOf(System.currentTimeMillis());
        }

        // Updates are accumulated here and executed in a single script after the filial cursor is
        // closed.
        StringBuilder scripts = new StringBuilder();

        SqlNativo filiais = new SqlNativo(Chave.IiIIiiiiiiIiiI(""));
        filiais.executaQuery();
        while (filiais.next()) {
            Long filialId = filiais.getLong("");
            String cnpjFilial = filiais.getString("");
            String raizCnpjFilial = CPFCNPJ.extrairRaizCnpj(filiais.getString(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

            // Reads the FK columns from the current row of the same cursor, so it must run before
            // the next call to filiais.next().
            List<Candidato> candidatos = coletarCandidatos(filiais, raizCnpjFilial);

            // Returns null when no candidate matches any tier, including when the row references
            // no existing certificate.
            Long escolhido = escolher(candidatos, raizCnpjFilial, cnpjFilial);
            if (escolhido == null) {
                // fallback: certificado ainda só existe inline
                escolhido = fallbackInline(filialId, raizCnpjFilial, cnpjFilial);
            }

            // A filial with nothing chosen, neither from candidates nor from inline columns, gets
            // no update statement.
            if (escolhido != null) {
                scripts.append(Chave.IiIIiiiiiiIiiI("")).append(escolhido)
                       .append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).append(agora)
                       .append(Chave.IiIIiiiiiiIiiI("")).append(filialId)
                       .append("").append(Util.lineSeparator);
            }
        }
        filiais.close();

        // The script and the cache clear run only when at least one filial got a certificate; the
        // cache is cleared after the script.
        if (scripts.length() > 0) {
            ConnectionSql.executaScript(scripts.toString());
            CacheSistema.getInstance().limparCache();
        }
    }

    /**
     * Walks priorities from 0 upward and skips null or zero ids, ids already seen and ids that
     * buscarPorId cannot find. A certificate referenced by several columns keeps its first, best
     * priority. Example: columns 0 and 3 both hold id 42, giving one candidate with prioridade 0.
     * The LinkedHashMap keeps the result in priority order.
     */
    private List<Candidato> coletarCandidatos(SqlNativo filiais, String raizCnpjFilial) {
        Map<Long, Candidato> porId = new LinkedHashMap<>();
        for (int prioridade = 6 - 6; prioridade < COLUNAS_FK.length; prioridade++) {
            Long certId = filiais.getLong(COLUNAS_FK[prioridade]);
            if (Util.longNullOuZero(certId) || porId.containsKey(certId)) {
                continue;
            }
            Certificado certificado = CertificadoCommonRN.getInstance().buscarPorId(certId);
            if (certificado == null) {
                continue;
            }
            Candidato candidato = montarCandidato(certificado, prioridade);
            porId.put(certId, candidato);
        }
        return new ArrayList<>(porId.values());
    }

    /**
     * Only A1 certificates get validade, raiz and legivel filled in. Other types keep legivel
     * false and validade null, so they can only match isRepositorioOuA3.
     */
    private Candidato montarCandidato(Certificado certificado, int prioridade) {
        Candidato c = new Candidato();
        c.id = certificado.getId();
        c.tipo = certificado.getTipoCertificado();
        c.prioridade = prioridade;

        if (TipoCertificado.A1.equals(c.tipo)) {
            preencherDadosA1(c, certificado.getBinario(), certificado.getSenha());
        }
        return c;
    }

    /**
     * A blank encrypted password is passed as null. Any Throwable, such as a wrong password, a
     * corrupt binary or an unexpected key entry, marks the candidate unreadable, which excludes it
     * from every A1 tier. A null from carregarCertificado leaves legivel unchanged, which is false
     * for a new Candidato.
     */
    private void preencherDadosA1(Candidato c, byte[] binario, String senhaCifrada) {
        try {
            String senha = Util.stringNullOrEmpty(senhaCifrada) ? null : UnicoCrypt.decript(senhaCifrada);
            DadosCertificado dados = DadosCertificadoUtil.carregarCertificado(TipoCertificado.A1, binario, null, senha, null);
            if (dados == null) {
                return;
            }
            X509Certificate x509 = (X509Certificate) dados.getKeyStore().getCertificate(dados.getAlias());
            // notAfter, converted to a LocalDate, is the only value used to decide validity and to
            // order A1 candidates.
            c.validade = DataHoraFactory.date2LocalDate(x509.getNotAfter());
            c.raiz = extrairRaizDoSubject(x509);
            c.legivel = true;
        } catch (Throwable t) {
            c.legivel = false;
        }
    }

    private String extrairRaizDoSubject(X509Certificate x509) {
        // Returns null when the subject field is missing or lacks the expected marker. Otherwise
        // it takes the second piece of the split, trimmed, and reduces it to a CNPJ root.
        String subject = DadosCertificadoUtil.extrairCampo(x509.getSubjectX500Principal().getName(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")), Chave.IiIIiiiiiiIiiI(""));
        if (subject == null || !subject.contains(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))) {
            return null;
        }
        String cnpj = subject.split(Chave.IiIIiiiiiiIiiI(""))[1].trim();
        return CPFCNPJ.extrairRaizCnpj(cnpj);
    }

    /**
     * Tiers are tried in order and each runs only if the previous one found nothing.
     * logDivergencia runs for every outcome, including no choice.
     */
    private Long escolher(List<Candidato> candidatos, String raizCnpjFilial, String cnpjFilial) {
        LocalDate hoje = DataHoraFactory.getData();

        Candidato escolhido = melhorA1ValidoMesmaRaiz(candidatos, raizCnpjFilial, hoje);

        if (escolhido == null) {
            escolhido = primeiroPorPrioridade(candidatos, Candidato::isRepositorioOuA3);
        }
        if (escolhido == null) {
            // Also matches A1 certificates whose raiz is null, because the filial root never
            // equals null.
            escolhido = primeiroPorPrioridade(candidatos, c -> c.isA1Valido(hoje)
                    && !raizCnpjFilial.equals(c.raiz));
        }
        if (escolhido == null) {
            escolhido = melhorA1Vencido(candidatos, hoje);
        }

        logDivergencia(candidatos, escolhido, raizCnpjFilial, cnpjFilial);

        return escolhido == null ? null : escolhido.id;
    }

    /**
     * Longest expiry wins. On equal expiry, negating prioridade makes the lower index win:
     * prioridade 1 beats 4 because -1 > -4.
     */
    private Candidato melhorA1ValidoMesmaRaiz(List<Candidato> candidatos, String raizCnpjFilial, LocalDate hoje) {
        return candidatos.stream()
                         .filter(c -> c.isA1Valido(hoje) && raizCnpjFilial.equals(c.raiz))
                         .max(Comparator.comparing((Candidato c) -> c.validade)
                                        .thenComparing(c -> -c.prioridade))
                         .orElse(null);
    }

    /**
     * Uses a strict isBefore, so a certificate expiring today is treated as valid, not expired.
     * Among expired ones, the most recently expired is chosen.
     */
    private Candidato melhorA1Vencido(List<Candidato> candidatos, LocalDate hoje) {
        return candidatos.stream()
                         .filter(c -> c.legivel && TipoCertificado.A1.equals(c.tipo) && c.validade != null && c.validade.isBefore(hoje))
                         .max(Comparator.comparing((Candidato c) -> c.validade)
                                        .thenComparing(c -> -c.prioridade))
                         .orElse(null);
    }

    /**
     * Returns the matching candidate with the lowest prioridade, meaning the earliest COLUNAS_FK
     * column.
     */
    private Candidato primeiroPorPrioridade(List<Candidato> candidatos, Predicate<Candidato> filtro) {
        return candidatos.stream()
                         .filter(filtro)
                         .min(Comparator.comparingInt(c -> c.prioridade))
                         .orElse(null);
    }

    /**
     * Fallback para fontes inline: cria um certificado a partir do primeiro A1 válido
     * encontrado nas colunas inline da filial e devolve seu id.
     */
    private Long fallbackInline(Long filialId, String raizCnpjFilial, String cnpjFilial) throws UnicoMensagemUsuarioException {
        // Pairs with an empty binary or password are skipped, and so are unreadable or expired
        // certificates. Unlike the candidate path, no CNPJ root check is made. Returns null when
        // no pair yields a valid A1.
        LocalDate hoje = DataHoraFactory.getData();
        for (String[] coluna : COLUNAS_INLINE) {
            // Each column is fetched by its own query on the filial id.
            byte[] binario = lerBytea(filialId, coluna[0]);
            String senhaCifrada = lerColuna(filialId, coluna[1]);
            if (binario == null || binario.length == 0 || Util.stringNullOrEmpty(senhaCifrada)) {
                continue;
            }
            Candidato candidato = new Candidato();
            candidato.tipo = TipoCertificado.A1;
            preencherDadosA1(candidato, binario, senhaCifrada);
            if (!candidato.isA1Valido(hoje)) {
                continue;
            }
            // The new record is inserted through CertificadoCommonRN right away, before the
            // collected update script runs.
            Long certId = criarCertificado(binario, senhaCifrada, candidato.validade, raizCnpjFilial);
            LogSistema.escreve(Log.UPDATEDB, new StringBuilder().append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).append(cnpjFilial)
                                                                .append(Chave.IiIIiiiiiiIiiI("")).append(coluna[0])
                                                                .append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).append(candidato.validade)
                                                                .append(Chave.IiIIiiiiiiIiiI("")).append(certId).append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).toString(), (3 ^ 3) != 0, (1 ^ 4) != 0);
            return certId;
        }
        return null;
    }

    private Long criarCertificado(byte[] binario, String senhaCifrada, LocalDate validade, String raiz) throws UnicoMensagemUsuarioException {
        Certificado certificado = new Certificado();
        // The description joins the root and the expiry date. The password is stored still
        // encrypted, as read from the inline column.
        certificado.setDescricao(raiz + "" + validade);
        certificado.setSenha(senhaCifrada);
        certificado.setBinario(binario);
        certificado.setTipo(TipoCertificado.A1);
        return CertificadoCommonRN.getInstance().incluir(certificado, Contexto.getInstance().getSessao());
    }

    private byte[] lerBytea(Long filialId, String coluna) {
        // The column name and filial id are concatenated into the SQL. Only the first row is read,
        // and null is returned when there is no row.
        SqlNativo sn = new SqlNativo(Chave.IiIIiiiiiiIiiI("") + coluna + PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")
                + filialId);
        sn.executaQuery();
        byte[] b = null;
        if (sn.next()) {
            b = sn.getBytes(coluna);
        }
        sn.close();
        return b;
    }

    private String lerColuna(Long filialId, String coluna) {
        // Same lookup as lerBytea, read as a string.
        SqlNativo sn = new SqlNativo(Chave.IiIIiiiiiiIiiI("") + coluna + PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")
                + filialId);
        sn.executaQuery();
        String s = null;
        if (sn.next()) {
            s = sn.getString(coluna);
        }
        sn.close();
        return s;
    }

    private void logDivergencia(List<Candidato> candidatos, Candidato escolhido, String raizCnpjFilial, String cnpjFilial) {
        // Logs only when there was more than one candidate to choose from (6 - 5 = 1). The chosen
        // one, or a placeholder if none, comes first, followed by every other candidate.
        if (candidatos.size() <= (6 - 5)) {
            return;
        }
        StringBuilder log = new StringBuilder(Chave.IiIIiiiiiiIiiI("")).append(cnpjFilial)
                .append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")).append(raizCnpjFilial).append(Chave.IiIIiiiiiiIiiI(""))
                .append(escolhido == null ? PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("") : escolhido.descrever()).append(Chave.IiIIiiiiiiIiiI(""));
        // When nothing was chosen, all candidates are listed; otherwise the chosen id is excluded.
        candidatos.stream().filter(c -> escolhido == null || !c.id.equals(escolhido.id)).forEach(c -> log.append(c.descrever()).append(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));
        LogSistema.escreve(Log.UPDATEDB, log.toString(), (3 ^ 3) != 0, (1 ^ 4) != 0);
    }

    /**
     * Ranking data for one referenced certificate. prioridade is the COLUNAS_FK index, and legivel
     * becomes true only after an A1 keystore loads and its certificate is read.
     */
    private static class Candidato {
        private Long id;
        private TipoCertificado tipo;
        private LocalDate validade;
        private String raiz;
        private int prioridade;
        private boolean legivel;

        /**
         * A3 and MSCAPI rank together in the second tier, with no expiry check.
         */
        private boolean isRepositorioOuA3() {
            return TipoCertificado.A3.equals(tipo) || TipoCertificado.MSCAPI.equals(tipo);
        }

        /**
         * Valid means readable A1 with a known expiry that is today or later.
         */
        private boolean isA1Valido(LocalDate hoje) {
            return legivel && TipoCertificado.A1.equals(tipo) && validade != null && !validade.isBefore(hoje);
        }

        /**
         * The type, validade and raiz are appended only when present, so unreadable or non-A1
         * candidates print shorter.
         */
        private String descrever() {
            return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + id + NCMTIPI.IiIIiiiiiiIiiI("")
                   + (tipo == null ? DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") : tipo.getCodigo())
                   + (validade == null ? "" : NCMTIPI.IiIIiiiiiiIiiI("") + validade)
                   + (raiz == null ? "" : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + raiz);
        }
    }
}
