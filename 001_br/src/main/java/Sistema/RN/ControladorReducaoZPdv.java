/*
 * Stores a Z reduction read from the fiscal printer. grava first upserts the Ecf row for the
 * printer's serial number through gravaEcf. It then looks for a ReducaoZ already held for the same
 * movement date, serial and CRZ and, if one is found, deletes it with its totalizers so the new
 * record takes its place. Next it copies counters, totals and up to nine ICMS and nine ISS rate
 * slots from the ReducaoZPdv into a fresh ReducaoZ and includes it. Every write uses the session
 * of the shared PdvControl singleton, which also supplies configuration, MD5 and printer data.
 */
package Sistema.RN;

import Requisitos.DadosPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.PdvControl;
import Sistema.Model.AcumuladodoresReducaoZ;
import Sistema.Model.ReducaoZPdv;
import Sistema.Periferico.Teclado.MapaTeclado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.EcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalizadorReducaoZRN;

import java.math.BigDecimal;

public class ControladorReducaoZPdv {

    /**
     * Shared PdvControl instance; its getSessao result is passed to every include, alter and
     * delete call below.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * Steps run in a fixed order: Ecf upsert, then deletion of any old reduction, then include. An
     * exception from any step ends the method before the later steps run.
     */
    public ReducaoZ grava(ReducaoZPdv reducao) throws UnicoMensagemUsuarioException {
        // Encrypted once; the same value is stored as hash2 on both the Ecf and the ReducaoZ.
        String numeroSerieCriptografado = ImpressoraFiscalControle.encriptaNumeroSerie(reducao.getNumeroSerie());
        Filial filial = Contexto.getInstance().getFilial();
        // Mask characters are stripped from the branch CNPJ before it is stored on both records.
        String cnpjUsuario = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
        String ieUsuario = filial.getInscricaoEstadual();

        // When getDataHoraInstalacaoSB is null, both values stay blank on the Ecf and the
        // ReducaoZ.
        String dataInstalacao = "";
        String horaInstalacao = "";
        if (reducao.getDataHoraInstalacaoSB() != null) {
            // The one timestamp is formatted twice, with two different patterns, to fill
            // dataInstalacao and horaInstalacao.
            dataInstalacao = Util.formataDataHora(reducao.getDataHoraInstalacaoSB(), CarregaItemPromocao.IIiiIiiIIiIi(""));
            horaInstalacao = Util.formataDataHora(reducao.getDataHoraInstalacaoSB(), MapaTeclado.IIiiIiiIIiIi(""));
        }

        // The Ecf row is written before anything is done with the reduction itself.
        gravaEcf(reducao, numeroSerieCriptografado, cnpjUsuario, ieUsuario, dataInstalacao, horaInstalacao);
        ReducaoZ reducaoZ = ReducaoZRN.getInstance().buscarReducaoZ(reducao.getDataMovimento(), reducao.getNumeroSerie(), reducao.getCrz());

        // Removing the found reduction and its totalizers keeps a single stored record per date,
        // serial and CRZ when grava is repeated for the same reduction.
        if (reducaoZ != null) {
            ReducaoZRN.getInstance().excluir(reducaoZ, pdvControl.getSessao());
            TotalizadorReducaoZRN.getInstance().excluirListaPorReducaoZ(reducaoZ, pdvControl.getSessao());
        }

        reducaoZ = new ReducaoZ();
        // Company and branch come from configuration entries, not from the data read off the
        // printer.
        reducaoZ.setEmpresa(pdvControl.getConfiguracao().getString(CarregaItemPromocao.IIiiIiiIIiIi("")));
        reducaoZ.setFilial(pdvControl.getConfiguracao().getString(MapaTeclado.IIiiIiiIIiIi("")));
        reducaoZ.setPdv(reducao.getNumeroEquipamento());
        reducaoZ.setData(reducao.getDataMovimento());
        reducaoZ.setDataHora(reducao.getDataHora());
        reducaoZ.setNumeroSerie(reducao.getNumeroSerie());
        reducaoZ.setEcfModelo(reducao.getModelo());
        reducaoZ.setCooInicial(reducao.getCooInicial());
        reducaoZ.setCooFinal(reducao.getCooFinal());
        reducaoZ.setGtInicial(reducao.getGrandeTotalInicial());
        reducaoZ.setGtFinal(reducao.getGrandeTotalFinal());
        reducaoZ.setCrz(reducao.getCrz());
        reducaoZ.setCro(reducao.getCro());
        reducaoZ.setVendaBruta(reducao.getVendaBruta());
        reducaoZ.setProprietario(reducao.getContadorProprietarios());
        reducaoZ.setTotalNaoFiscal(reducao.getValorOperacoesNaoFiscais());

        // indice counts the ICMS slots filled so far; 3 >> 2 is 0.
        int indice = 3 >> 2;
        for (int x = 5 >> 3; x < reducao.getCountListAcumuladores(); x++) {
            AcumuladodoresReducaoZ acumulador = reducao.getListAcumuladodoresReducaoZ().get(x);
            // A slot is written only for an accumulator with a positive base and tipo 0, and only
            // while fewer than 9 slots (0x2f & 0x59 = 9) are filled. Zero or negative bases are
            // skipped.
            if (acumulador.getBasecalculo().compareTo(BigDecimal.ZERO) > 0
                    && reducao.getListAcumuladores(x).getTipo() == 0
                    && indice < (0x2f & 0x59)) {
                // 2 ^ 3 is 1, so the suffix is the one-based accumulator position, not the count
                // of written slots. If accumulator 0 has a zero base and accumulator 1 qualifies,
                // its values land under suffix 2 and suffix 1 stays unset.
                int i = x + (2 ^ 3);
                // BeanUtil.set writes each value to the property named by a prefix plus the
                // suffix, so base, rate, tax and index fill numbered properties of ReducaoZ.
                BeanUtil.set(reducaoZ, CarregaItemPromocao.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getBasecalculo());
                BeanUtil.set(reducaoZ, MapaTeclado.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getAliquota());
                BeanUtil.set(reducaoZ, CarregaItemPromocao.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getImposto());
                BeanUtil.set(reducaoZ, MapaTeclado.IIiiIiiIIiIi("") + i + CarregaItemPromocao.IIiiIiiIIiIi(""), reducao.getListAcumuladores(x).getIndice());
                indice++;
            }
        }

        reducaoZ.setIcmsCancelado(reducao.getValorICMSCancelado());
        reducaoZ.setIcmsAcrescimos(reducao.getValorICMSAcrescimo());
        reducaoZ.setIcmsDescontos(reducao.getValorICMSDesconto());
        reducaoZ.setIcmsSubstituicaoTributaria(reducao.getValorICMSSubTributaria());
        reducaoZ.setIcmsIsento(reducao.getValorICMSIsento());
        reducaoZ.setIcmsNaoTributado(reducao.getValorICMSNaoTributado());
        reducaoZ.setIcmsSubstEcfIndex(reducao.getIndiceICMSSubstituicaoTributaria());
        reducaoZ.setIcmsIsentoEcfIndex(reducao.getIndiceICMSIsentos());
        reducaoZ.setIcmsNaoTributadoEcfIndex(reducao.getIndiceICMSNaoTributados());
        reducaoZ.setIcmsImpostoDebitado(reducao.getValorTotalImpostoICMS());

        // Counter restarted for the ISS slots, which have their own limit.
        indice = 3 >> 2;

        // Same walk as for ICMS, but for accumulators of tipo 1 (-(-1)). The cap 0xf & 0x79 is
        // again 9, and 3 >> 1 makes the suffix x + 1.
        for (int x = 3 >> 2; x < reducao.getCountListAcumuladores(); x++) {
            AcumuladodoresReducaoZ acumulador = reducao.getListAcumuladodoresReducaoZ().get(x);

            if (acumulador.getBasecalculo().compareTo(BigDecimal.ZERO) > 0 && reducao.getListAcumuladores(x).getTipo() == -(-1)
                    && indice < (0xf & 0x79)) {
                int i = x + (3 >> 1);
                BeanUtil.set(reducaoZ, MapaTeclado.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getBasecalculo());
                BeanUtil.set(reducaoZ, CarregaItemPromocao.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getAliquota());
                BeanUtil.set(reducaoZ, MapaTeclado.IIiiIiiIIiIi("") + i, reducao.getListAcumuladores(x).getImposto());
                BeanUtil.set(reducaoZ, CarregaItemPromocao.IIiiIiiIIiIi("") + i + MapaTeclado.IIiiIiiIIiIi(""), reducao.getListAcumuladores(x).getIndice());
                indice++;
            }

        }

        reducaoZ.setIssCancelado(reducao.getValorISSQNCancelado());
        reducaoZ.setIssAcrescimos(reducao.getValorISSQNAcrescimo());
        reducaoZ.setIssDescontos(reducao.getValorISSQNDesconto());
        reducaoZ.setIssSubstituicaoTributaria(reducao.getValorISSQNSubTributaria());
        reducaoZ.setIssIsento(reducao.getValorISSQNIsento());
        reducaoZ.setIssNaoTributado(reducao.getValorISSQNNaoTributado());
        reducaoZ.setIssSubstEcfIndex(reducao.getIndiceISSSubstituicaoTributaria());
        reducaoZ.setIssIsentoEcfIndex(reducao.getIndiceISSIsentos());
        reducaoZ.setIssNaoTributadoEcfIndex(reducao.getIndiceISSNaoTributados());
        reducaoZ.setIssImpostoDebitado(reducao.getValorTotalImpostoISS());
        // Replication flag set to 1, the same value gravaEcf puts on the Ecf row.
        reducaoZ.setReplicacao(-(-1));
        reducaoZ.setLetraIndicativaMF(reducao.getLetraMFAdicional());
        reducaoZ.setVersaoAtualSistemaEcf(reducao.getVersaoSB());
        reducaoZ.setDataInstalacaoSistemaEcf(dataInstalacao);
        reducaoZ.setHoraInstalacaoSistemaEcf(horaInstalacao);
        reducaoZ.setEcfMarca(reducao.getMarca());
        reducaoZ.setCnpjUsuario(cnpjUsuario);
        reducaoZ.setCnpjDesenvolvedor(DadosPafEcf.CNPJ_DESENVOLVEDOR);
        // MD5, developer CNPJ and application name come from the running PDV and DadosPafEcf, not
        // from the printer.
        reducaoZ.setMd5(pdvControl.getMd5());
        reducaoZ.setAplicacao(DadosPafEcf.NOME_SISTEMA);
        reducaoZ.setHash2(numeroSerieCriptografado);
        reducaoZ.setPercentualMemoriaLivre(reducao.getPercentualMemoriaLivre());
        reducaoZ.setReducoesRestantes(reducao.getReducoesRestantes());
        reducaoZ.setDescontoIssHabilitado(pdvControl.isDescontoISSHabilitado());
        reducaoZ.setConvenioIcmsEcf(pdvControl.getImpressoraFiscal().getConvenioIcms());
        // Included only after every field is set; the returned object is the one just included.
        ReducaoZRN.getInstance().incluir(reducaoZ, pdvControl.getSessao());

        return reducaoZ;
    }

    /**
     * Finds the Ecf by serial number or starts a new one. It then overwrites its identification,
     * user, developer and PAF fields from the reduction, pdvControl and DadosPafEcf, and finally
     * includes or alters it depending on the id.
     */
    private void gravaEcf(ReducaoZPdv reducao, String hash2, String cnpjUsuario, String ieUsuario, String dataInstalacao, String horaInstalacao) throws UnicoMensagemUsuarioException {
        Ecf ecf = EcfRN.getInstance().buscarPorNumeroSerie(reducao.getNumeroSerie());
        if (ecf == null) {
            ecf = new Ecf();
        }
        ecf.setNumeroSerie(reducao.getNumeroSerie());
        ecf.setCnpjUsuario(cnpjUsuario);
        ecf.setIeUsuario(ieUsuario);
        ecf.setPdv(reducao.getNumeroEquipamento());
        ecf.setEcfModelo(reducao.getModelo());
        ecf.setEcfMarca(reducao.getMarca());
        ecf.setLetraIndicativaMf(reducao.getLetraMFAdicional());
        ecf.setVersaoAtualSistemaEcf(reducao.getVersaoSB());
        ecf.setDataInstalacaoSistemaEcf(dataInstalacao);
        ecf.setHoraInstalacaoSistemaEcf(horaInstalacao);
        ecf.setHash2(hash2);
        ecf.setReplicacao(-(-1));
        ecf.setCodigoNacional(pdvControl.getEcfCodigoNacional());
        ecf.setTipo(pdvControl.getEcfTipo());
        ecf.setNomeDesenvolvedor(DadosPafEcf.RAZAO_SOCIAL_DESENVOLVEDOR);
        ecf.setCnpjDesenvolvedor(DadosPafEcf.CNPJ_DESENVOLVEDOR);
        ecf.setIeDesenvolvedor(DadosPafEcf.IE_DESENVOLVEDOR);
        ecf.setImDesenvolvedor(DadosPafEcf.IM_DESENVOLVEDOR);
        ecf.setNomePaf(DadosPafEcf.NOME_SISTEMA);
        ecf.setVersaoPaf(DadosPafEcf.VERSAO);
        ecf.setCodigoMd5(pdvControl.getMd5());
        ecf.setVersaoRequisitos(DadosPafEcf.VERSAO_ER_PAFECF);

        // A null or zero id marks an Ecf that was not found and was built above, so it is
        // included. A found row is altered in place.
        if (Util.longNullOuZero(ecf.getId())) {
            EcfRN.getInstance().incluir(ecf, pdvControl.getSessao());
        } else {
            EcfRN.getInstance().alterar(ecf, pdvControl.getSessao());
        }

    }

    // Decodes a string masked with two alternating XOR keys, walking from the last char backwards
    public static String decifra(final Object inString) {
        int ciclos = (2 ^ 3);
        // A non-String argument throws ClassCastException here, and null fails at length().
        String cifrado = (java.lang.String) inString;
        char[] vetorCifrado = new char[cifrado.length()];
        char plano;
        int fator1 = 5 >> 1 << -(-3) ^ 5 >> 1,
                fator2 = -(-4) << -(-4) ^ (5 >> 1 ^ -(-5)) << (3 & 5),
                indice = (cifrado.length() - ciclos);
        // Characters are handled from the end in pairs. For "abc", index 2 and index 0 are XORed
        // with fator2, and index 1 with fator1. An empty input never enters the loop and yields an
        // empty result.
        while (indice >= 0) {
            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator2);

            // With an odd length the walk ends here, after a fator2 step.
            if (indice < 0) {
                break;
            }

            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator1);
        }

        return new String(vetorCifrado);
    }

    /**
     * Returns its argument cast to String, unchanged. Null stays null; a non-String throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as IIiiIiiIIiIi.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
