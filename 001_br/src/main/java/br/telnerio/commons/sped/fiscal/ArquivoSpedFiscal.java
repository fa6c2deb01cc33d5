/*
 * Writes a tax bookkeeping text file by walking a GeradorSpedFiscalModel block by block and
 * streaming each record's layout to a temporary file. gerarArquivo calls the block generators in a
 * fixed order and leaves block C to subclasses. Each generator passes its opening, child and
 * closing records to addRegistro, which filters each record, stores its validation errors in the
 * model, has the model count it and writes its bytes. Closing records and the block 9 summary read
 * those counts, so records must pass through addRegistro in output order before any total is
 * built. The file and its stream open lazily on the first write and are shared by every call until
 * getFileClosed closes the stream and returns the file.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0205;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0001;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0150;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0300;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0990;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1001;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1100;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1105;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1601;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1700;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1990;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9001;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9900;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9990;
import br.telnerio.commons.sped.fiscal.bloco9.Registro9999;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB001;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB020;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB025;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB030;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB035;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB500;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB510;
import br.telnerio.commons.sped.fiscal.blocob.RegistroB990;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD001;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD195;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD990;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE001;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE116;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE200;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE220;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE250;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE300;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE311;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE500;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE510;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE530;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE990;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG001;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG125;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG130;
import br.telnerio.commons.sped.fiscal.blocog.RegistroG990;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH001;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH010;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH990;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK001;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK010;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK210;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK215;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK230;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK235;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK250;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK255;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK260;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK265;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK270;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK275;
import br.telnerio.commons.sped.fiscal.blocok.RegistroK990;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.FechamentoPdvHelper;

/**
 * Subclasses supply block C and may override the protected generators and content checks. They
 * reach the shared model through getModel.
 */
public abstract class ArquivoSpedFiscal extends AbstractRemota {

    /**
     * Supplies every record and also receives line counts and validation errors while the file is
     * written, so it holds state for the whole generation run.
     */
    private final GeradorSpedFiscalModel model;

    /**
     * Opened on the first write by getFs and kept open until getFileClosed. The same stream object
     * is reused afterwards, so later writes hit a closed stream.
     */
    private FileOutputStream fs;
    /**
     * Temporary file created on first need by getFile and marked for deletion when the JVM exits,
     * so callers must read or copy it before then.
     */
    private File file;

    public ArquivoSpedFiscal(GeradorSpedFiscalModel model) {

        this.model = model;
    }
    
    /**
     * Block 9 runs last because its per-type counts and file total come from every record added
     * before it. Calling this twice on one instance writes a second copy into the same open
     * stream.
     */
    public void gerarArquivo() throws UnicoMensagemUsuarioException {

        gerarLayoutBloco0();
        gerarLayoutBlocoB();
        gerarLayoutBlocoC();
        gerarLayoutBlocoD();
        gerarLayoutBlocoE();
        gerarLayoutBlocoG();
        gerarLayoutBlocoH();
        gerarLayoutBlocoK();
        gerarLayoutBloco1();
        gerarLayoutBloco9();
    }
    
    /**
     * Subclasses must send block C records through addRegistro so that they are filtered, counted
     * and written in sequence with the other blocks.
     */
    protected abstract void gerarLayoutBlocoC() throws UnicoMensagemUsuarioException;
    
    /**
     * Block 0 opens with 0001 always flagged as holding data. Each participant or item is followed
     * directly by its own child records, so a parent and its children stay adjacent in the output.
     */
    protected void gerarLayoutBloco0() throws UnicoMensagemUsuarioException {
        addRegistro(model.getRegistro0000());
        addRegistro(new Registro0001(true));
        addRegistro(model.getRegistro0002());
        addRegistro(model.getRegistro0005());
        addRegistro(model.getRegistro0015().values());
        addRegistro(model.getRegistro0100());

        // A null map value goes to addRegistro, which skips it. The null check that follows keeps
        // getAlteracoes from being called on that null.
        for (Registro0150 item : model.getRegistros0150().values()) {
            addRegistro(item);
            if (item != null) {
                addRegistro(item.getAlteracoes());
            }
        }

        addRegistro(model.getRegistros0190().values());

        for (Registro0200 item : model.getRegistros0200().values()) {
            addRegistro(item);
            if (item != null) {
                for (Registro0205 item0205 : item.getRegistrosAlteracao().values()) {
                    addRegistro(item0205);
                }
                // Technical-sheet entries, packaging and traded codes follow the item's 0205
                // changes. The packaging and traded-code maps may be null, and they are guarded
                // before values() is called.
                addRegistro(item.getItensFichaTecnica());
                if (item.getEmbalagens() != null) {
                    addRegistro(item.getEmbalagens().values());
                }
                if (item.getCodigosComercializados() != null) {
                    addRegistro(item.getCodigosComercializados().values());
                }
            }
        }

        for (Registro0300 item : model.getRegistros0300().values()) {
            addRegistro(item);
            // The 0305 child is written only when present, right after its 0300 parent.
            if (item.getRegistro0305() != null) {
                addRegistro(item.getRegistro0305());
            }
        }

        addRegistro(model.getRegistros0400().values());
        addRegistro(model.getRegistros0450().values());
        addRegistro(model.getRegistros0460().values());
        addRegistro(model.getRegistros0500().values());
        addRegistro(model.getRegistros0600().values());
        // The model's block count is read before this record goes through addRegistro, so adding
        // one makes the total include the closing record itself. Example: 120 counted lines gives
        // a value of 121.
        addRegistro(new Registro0990(model.getLinhasBloco0() + 1));
    }

    /**
     * Block B is written only when the start date is on or after 1 January 2019. For earlier
     * periods or a null start date the whole block is left out, opening and closing records
     * included.
     */
    private void gerarLayoutBlocoB() throws UnicoMensagemUsuarioException {

        if (model.getDataInicial() != null && model.getDataInicial()
                .compareTo(DataHoraFactory.of(2019, 1, 1)) >= 0) {

            // The flag is true only when at least one B020 or B030 exists. See
            // isBlocoBContemInformacao.
            addRegistro(new RegistroB001(isBlocoBContemInformacao()));

            // Each B020 is followed by its B025 children, and each B030 below by its B035
            // children.
            for (RegistroB020 b020 : model.getRegistrosB020().values()) {
                addRegistro(b020);
                for (RegistroB025 b025 : b020.getRegistrosB025().values()) {
                    addRegistro(b025);
                }
            }

            for (RegistroB030 b030 : model.getRegistrosB030().values()) {
                addRegistro(b030);
                for (RegistroB035 b035 : b030.getRegistrosB035().values()) {
                    addRegistro(b035);
                }
            }

            addRegistro(model.getRegistrosB350().values());
            addRegistro(model.getRegistrosB420().values());
            addRegistro(model.getRegistrosB440().values());
            addRegistro(model.getRegistrosB460().values());
            addRegistro(model.getRegistrosB470());

            // Each B500 is followed by its B510 children before block B closes.
            for (RegistroB500 b500 : model.getRegistrosB500().values()) {
                addRegistro(b500);
                for (RegistroB510 b510 : b500.getRegistrosB510().values()) {
                    addRegistro(b510);
                }
            }

            // Closing count, read before this record is added, plus one for the record itself.
            addRegistro(new RegistroB990(model.getLinhasBlocoB() + 1));
        }
    }

    private void gerarLayoutBlocoD() throws UnicoMensagemUsuarioException {

        // Opening record flagged from isBolocoDContemInformacoes, which counts the D100, D500 and
        // D700 maps.
        addRegistro(new RegistroD001(isBolocoDContemInformacoes()));

        // The map values are copied so they can be sorted without changing the model's map.
        List<RegistroD100> listaD100 = new ArrayList<>(model.getRegistrosD100().values());

        // Null numbers also become zero, because Long.parseLong throws NumberFormatException for
        // null. Example: "15" against "NF9" compares 15 with 0. Several non-numeric documents
        // compare equal and keep their map order, since List.sort is stable. The direction of the
        // order rests on Util.compararObjetos.
        listaD100.sort((d100, d100a) -> {

            long numeroD100a = 0;
            long numeroD100 = 0;

            // numero de documento nao numerico conta como zero
            try {
                numeroD100 = Long.parseLong(d100.getNumeroDocumento());
            } catch (NumberFormatException e) {
                numeroD100 = 0;
            }
            try {
                numeroD100a = Long.parseLong(d100a.getNumeroDocumento());
            } catch (NumberFormatException e) {
                numeroD100a = 0;
            }

            return Util.compararObjetos(numeroD100, numeroD100a);
        });

        // Each D100 is followed by its own DIFAL, D130, D190 and D195 records, and each D195 by
        // its D197 children. Null DIFAL entries are dropped by addRegistro.
        for (RegistroD100 d100 : listaD100) {
            addRegistro(d100);
            addRegistro(d100.getDifal());
            addRegistro(d100.getListaD130());
            addRegistro(d100.getCfopsD190().values());
            for (RegistroD195 d195 : d100.getMapD195().values()) {
                addRegistro(d195);
                addRegistro(d195.getRegistrosD197().values());
            }
        }

        // D500 and D700 records are not sorted. They follow map order, each followed by its D590
        // or D730 CFOP summaries.
        for (RegistroD500 d500 : model.getRegistrosD500().values()) {
            addRegistro(d500);
            addRegistro(d500.getCfopsD590().values());
        }

        for (RegistroD700 d700 : model.getRegistrosD700().values()) {
            addRegistro(d700);
            addRegistro(d700.getCfopsD730().values());
        }

        // Closing count for block D, plus one for this record.
        addRegistro(new RegistroD990(model.getLinhasBlocoD() + 1));
    }

    private void gerarLayoutBlocoE() throws UnicoMensagemUsuarioException {

        // E001 is always flagged as holding data, whatever the model contains.
        addRegistro(new RegistroE001(true));
        addRegistro(model.getRegistroE100());
        addRegistro(model.getRegistroE110());
        // E110 itself may be null, because addRegistro skips nulls. Its E111 adjustments, their
        // E113 lists and the additional information are read only when E110 exists.
        if (model.getRegistroE110() != null) {
            for (RegistroE111 e111 : model.getRegistroE110().getAjustes()) {
                addRegistro(e111);
                addRegistro(e111.getListaRegistroE113());
            }
            addRegistro(model.getRegistroE110().getInformacoesAdicionais());
            addRegistro(model.getRegistroE110().getInformacoesAdicionaisBeneficiosRS().values());
        }

        for (RegistroE116 e116 : model.getRegistrosE116()) {
            addRegistro(e116);
        }

        // Each E200 brings its E210 and, when E210 is present, E210's E220 adjustments followed by
        // its E250 obligations.
        for (RegistroE200 e200 : model.getRegistroE200().values()) {
            addRegistro(e200);
            addRegistro(e200.getRegistroE210());
            if (e200.getRegistroE210() != null) {
                for (RegistroE220 e220 : e200.getRegistroE210().getAjustes()) {
                    addRegistro(e220);
                }
                for (RegistroE250 e250 : e200.getRegistroE210().getObrigacoes()) {
                    addRegistro(e250);
                }
            }
        }

        for (RegistroE300 e300 : model.getRegistrosE300().values()) {
            addRegistro(e300);
            // At most one E310 is written per E300. The previous-version record wins when both are
            // set, otherwise the new one is used; with neither, only E300 appears. Either way each
            // E311 is followed by its documents, and payments come last.
            if (e300.getRegistroE310Anterior() != null) {
                addRegistro(e300.getRegistroE310Anterior());
                for (RegistroE311 e311 : e300.getRegistroE310Anterior().getAjustes()) {
                    addRegistro(e311);
                    addRegistro(e311.getDocumentos());
                }
                addRegistro(e300.getRegistroE310Anterior().getPagamentos());
            } else if (e300.getRegistroE310Novo() != null) {
                addRegistro(e300.getRegistroE310Novo());
                for (RegistroE311 e311 : e300.getRegistroE310Novo().getAjustes()) {
                    addRegistro(e311);
                    addRegistro(e311.getDocumentos());
                }
                addRegistro(e300.getRegistroE310Novo().getPagamentos());
            }
        }

        // Each E500 is followed by its E510 summaries, then its E520-level apuracao, then each
        // E530 adjustment with its E531 list.
        for (RegistroE500 e500 : model.getRegistroE500().values()) {
            addRegistro(e500);
            for (RegistroE510 e510 : e500.getResumo().values()) {
                addRegistro(e510);
            }
            addRegistro(e500.getApuracao());
            for (RegistroE530 e530 : e500.getApuracao().getAjustes()) {
                addRegistro(e530);
                addRegistro(e530.getListaE531());
            }
        }

        // Closing count for block E, plus one for this record.
        addRegistro(new RegistroE990(model.getLinhasBlocoE() + 1));
    }

    private void gerarLayoutBlocoG() throws UnicoMensagemUsuarioException {

        // G001 is flagged from the presence of G110. When G110 is null, all G records under it are
        // skipped, but G990 is still written.
        addRegistro(new RegistroG001(model.getRegistroG110() != null));
        if (model.getRegistroG110() != null) {
            addRegistro(model.getRegistroG110());
            for (RegistroG125 g125 : model.getRegistrosG125()) {
                addRegistro(g125);
                // Each G125 is followed by its fiscal documents, and each G130 by its item
                // records.
                for (RegistroG130 g130 : g125.getDocumentosFiscais()) {
                    addRegistro(g130);
                    addRegistro(g130.getItens());
                }
            }
        }

        addRegistro(new RegistroG990(model.getLinhasBlocoG() + 1));
    }

    protected void gerarLayoutBlocoH() throws UnicoMensagemUsuarioException {

        // Opening flag is true when at least one H005 exists.
        addRegistro(new RegistroH001(isBlocoHContemInformacao()));

        // Each H005 inventory record is followed by its H010 items, and each H010 by its detail
        // records.
        for (RegistroH005 h005 : model.getRegistrosH005()) {
            addRegistro(h005);
            for (RegistroH010 h010 : h005.getRegistrosH010().values()) {
                addRegistro(h010);
                addRegistro(h010.getDetalhes().values());
            }
        }

        addRegistro(new RegistroH990(model.getLinhasBlocoH() + 1));
    }

    protected void gerarLayoutBlocoK() throws UnicoMensagemUsuarioException {

        // Block K exists only for start dates on or after 1 January 2016. A null start date or an
        // earlier one leaves the whole block out.
        if (model.getDataInicial() != null
                && model.getDataInicial().compareTo(DataHoraFactory.of(2016, 1, 1)) >= 0) {

            // From 1 January 2023 the K010 record and the reduced layout choice apply.
            boolean isControlarInsumosNaProducao = model.getDataInicial()
                    .compareTo(DataHoraFactory.of(2023, 1, 1)) >= 0;

            boolean blocoK = isBlocoKContemInformacao();
            boolean blocoKCompleto = true;

            // Example: a 2023 period whose type is not COMPLETO sets blocoKCompleto to false. That
            // drops K235, K255, K260 with K265, and K275. A 2022 period stays complete whatever
            // its type.
            if (!TipoBlocoK.COMPLETO.equals(model.getTipoBlocoK())
                    && isControlarInsumosNaProducao) {
                blocoKCompleto = false;
            }

            addRegistro(new RegistroK001(blocoK));

            // K010 is added only for periods from 2023 onwards that have K data. It records the
            // model's block K type.
            if (blocoK && isControlarInsumosNaProducao) {
                addRegistro(new RegistroK010(model.getTipoBlocoK()));
            }
            addRegistro(model.getRegistroK100());
            addRegistro(model.getRegistrosK200());

            for (RegistroK210 k210 : model.getRegistrosK210().values()) {
                addRegistro(k210);
                for (RegistroK215 k215 : k210.getRegistrosK215().values()) {
                    addRegistro(k215);
                }
            }

            addRegistro(model.getRegistrosK220().values());

            for (RegistroK230 k230 : model.getRegistrosK230().values()) {
                addRegistro(k230);
                // Component consumption under K230 is written only in the complete variant. The
                // K230 itself is always written.
                if (blocoKCompleto) {
                    for (RegistroK235 k235 : k230.getRegistrosK235().values()) {
                        addRegistro(k235);
                    }
                }
            }

            for (RegistroK250 k250 : model.getRegistrosK250().values()) {
                addRegistro(k250);
                if (blocoKCompleto) {
                    for (RegistroK255 k255 : k250.getRegistrosK255().values()) {
                        addRegistro(k255);
                    }
                }
            }

            // K260 and its K265 children are left out entirely in the reduced variant, not just
            // the children.
            if (blocoKCompleto) {
                for (RegistroK260 k260 : model.getRegistrosK260().values()) {
                    addRegistro(k260);
                    for (RegistroK265 k265 : k260.getRegistrosK265().values()) {
                        addRegistro(k265);
                    }
                }
            }

            for (RegistroK270 k270 : model.getRegistrosK270().values()) {
                addRegistro(k270);
                if (blocoKCompleto) {
                    for (RegistroK275 k275 : k270.getRegistrosK275().values()) {
                        addRegistro(k275);
                    }
                }
            }

            addRegistro(model.getRegistrosK280().values());

            // Closing count for block K, plus one for this record.
            addRegistro(new RegistroK990(model.getLinhasBlocoK() + 1));
        }
    }

    private void gerarLayoutBloco1() throws UnicoMensagemUsuarioException {

        addRegistro(new Registro1001(isBoloco1ContemInformacoes()));
        // The 1010 record is included for periods ending on or after 1 July 2012.
        // isBoloco1ContemInformacoes counts that same case, so 1001 is flagged true whenever 1010
        // is expected.
        if (model.getDataFinal().compareTo(
                DataHoraFactory.of(2012, 7, 1)) >= 0) {
            addRegistro(model.getRegistro1010());
        }

        // Each 1100 export record is followed by its 1105 notes, and each note by its indirect
        // notes.
        for (Registro1100 item : model.getRegistros1100().values()) {
            addRegistro(item);
            for (Registro1105 item1105 : item.getNotas()) {
                addRegistro(item1105);
                addRegistro(item1105.getNotasIndiretas());
            }
        }

        addRegistro(model.getRegistro1400().values());
        addRegistro(model.getRegistros1600().values());
        List<Registro1601> listaRegistro1601;
        if (!model.getRegistros1601().isEmpty()) {
            listaRegistro1601 = new ArrayList<>(model.getRegistros1601().values());

            // Sorted by institution code and then by intermediary code through
            // Util.compararObjetos, so the output does not depend on map order. An empty map skips
            // the copy and sort.
            listaRegistro1601.sort((registro1, registro2) -> {

                return Util.compararObjetos(registro1.getCodigoInstituicao(),
                        registro2.getCodigoInstituicao(),
                        registro1.getCodigoIntermediador(),
                        registro2.getCodigoIntermediador()
                );
            });
            addRegistro(listaRegistro1601);
        }

        for (Registro1700 item : model.getRegistros1700().values()) {
            addRegistro(item);
            addRegistro(item.getRegistros1710().values());
        }

        for (Registro1900 registro : model.getRegistros1900().values()) {

            addRegistro(registro);

            // Each 1910 is followed by its 1920, the 1920's 1921 entries with their 1923 lists,
            // and then the 1920's 1926 entries.
            for (Registro1910 item1910 : registro.getRegistros1910().values()) {
                addRegistro(item1910);
                addRegistro(item1910.getRegistro1920());

                for (Registro1921 item1921 : item1910.getRegistro1920().getRegistros1921().values()) {
                    addRegistro(item1921);
                    addRegistro(item1921.getListaRegistro1923());
                }

                addRegistro(item1910.getRegistro1920().getRegistros1926().values());
            }
        }

        // Closing count for block 1, plus one for this record.
        addRegistro(new Registro1990(model.getLinhasBloco1() + 1));
    }

    protected void gerarLayoutBloco9() throws UnicoMensagemUsuarioException {

        addRegistro(new Registro9001());
        // Adds three entries to the per-type count map, keyed by these calls. The first value is
        // the map size read before any of the three is added, plus three. Example: with 40 types
        // already counted, the value is 43.
        model.getLinhasRegistros().put(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""),
                model.getLinhasRegistros().size() + 3);
        model.getLinhasRegistros().put(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 1);
        model.getLinhasRegistros().put(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 1);

        Registro9900 registro9900 = null;

        // One 9900 record is built per key in the count map, carrying that key and its count.
        // Their order follows the map's own key iteration.
        List<Registro9900> registros9900 = new ArrayList<>();
        for (String tipoRegistro : model.getLinhasRegistros().keySet()) {
            registro9900 = new Registro9900();
            registro9900.setCodigoRegistro(tipoRegistro);
            registro9900.setNumeroLinhas(model.getLinhasRegistros().get(tipoRegistro));
            registros9900.add(registro9900);
        }
        // These 9900 records go through addRegistro too, so they add to the counts read by the two
        // totals below.
        addRegistro(registros9900);
        // Both totals are read before their own record is added, hence the plus one. 9999 uses the
        // file-wide count rather than a block count.
        addRegistro(new Registro9990(model.getLinhasBloco9() + 1));
        addRegistro(new Registro9999(model.getLinhasArquivo() + 1));
    }

    public GeradorSpedFiscalModel getModel() {
        return model;
    }

    /**
     * Adds the elements in the collection's iteration order. The single-record overload drops null
     * elements, but the collection itself must not be null, because the for loop would throw
     * NullPointerException.
     */
    protected void addRegistro(Collection<? extends RegistroSped> registros) throws UnicoMensagemUsuarioException {

        for (RegistroSped registro : registros) {
            addRegistro(registro);
        }
    }

    /**
     * Opens the output stream over getFile on first use and reuses it afterwards. An IOException
     * is wrapped in UnicoMensagemUsuarioException together with these two message values.
     */
    private FileOutputStream getFs() throws UnicoMensagemUsuarioException {
        try {
            if (fs == null) {
                fs = new FileOutputStream(getFile());
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
                    SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
        }
        return fs;
    }

    /**
     * Creates the temporary file once, with the prefix and suffix from these calls, and schedules
     * its deletion at JVM exit. Later calls return the same File.
     */
    private File getFile() throws UnicoMensagemUsuarioException {
        try {
            if (file == null) {
                file = File.createTempFile(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
                        SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                file.deleteOnExit();
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
                    SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
        }
        return file;
    }

    /**
     * Closes the stream and returns the file. If nothing was written yet, this first creates and
     * opens an empty file, so the returned file always exists. Any addRegistro after this call
     * fails with the wrapped IOException, because the closed stream is kept.
     */
    public File getFileClosed() throws UnicoMensagemUsuarioException {
        try {
            getFs().close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
                    SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
        }
        return getFile();
    }

    /**
     * One record's path: filter it with isRegistroValido, append any validation errors to the
     * model without stopping, then count and write its layout. Errors are recorded even when the
     * layout is empty, but an empty or null layout is neither counted nor written.
     */
    @SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
    protected void addRegistro(RegistroSped registro) throws UnicoMensagemUsuarioException {
        if (isRegistroValido(registro)) {
            List excecoes = registro.validarRegistro();
            if (excecoes != null) {
                model.getExcecoesArquivo().addAll(excecoes);
            }
            String layout = registro.getLayout();
            if (!Util.stringNullOrEmpty(layout)) {
                // Counting happens before the write, so a record whose write fails is already
                // counted.
                model.contarRegistros(registro);
                try {
                    // Bytes are encoded in Windows-1252 and flushed after each record, so the file
                    // on disk holds every record written so far.
                    getFs().write(layout.getBytes(Util.CHARSET_WINDOWS_1252));
                    getFs().flush();
                } catch (IOException e) {
                    throw new UnicoMensagemUsuarioException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""),
                            SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), e);
                }
            }
        }
    }

    /**
     * Null records are rejected. Records implementing InterfaceSituacaoDocumentoFiscal are kept
     * only when escriturarDocumento accepts them for the start date and the isExportacaoJB
     * setting. Every other record passes.
     */
    protected boolean isRegistroValido(RegistroSped registro) {
        return registro != null
                && (!(registro instanceof InterfaceSituacaoDocumentoFiscal)
                || ((InterfaceSituacaoDocumentoFiscal) registro).escriturarDocumento(model.getDataInicial(), model.isExportacaoJB()));
    }

    /**
     * Only the B020 and B030 counts decide the flag. B350 through B500 entries alone leave it
     * false.
     */
    protected boolean isBlocoBContemInformacao() {
        return (model.getRegistrosB020().size()
                + model.getRegistrosB030().size()) > 0;
    }

    /**
     * True when any listed block C collection is non-empty, including
     * getRegistrosC100Inutilizadas.
     */
    protected boolean isBlocoCContemInformacao() {
        return (model.getRegistrosC100().size()
                + model.getRegistrosC300().size()
                + model.getRegistrosC350().size()
                + model.getRegistrosC400().size()
                + model.getRegistrosC800().size()
                + model.getRegistrosC500().size()
                + model.getRegistrosC100Inutilizadas().size()) > 0;
    }

    protected boolean isBlocoHContemInformacao() {
        return model.getRegistrosH005().size() > 0;
    }

    /**
     * K100, K220, K250, K260 and K270 are not counted here, so they alone do not mark block K as
     * filled.
     */
    protected boolean isBlocoKContemInformacao() {
        return (model.getRegistrosK200().size()
                + model.getRegistrosK230().size()
                + model.getRegistrosK280().size()
                + model.getRegistrosK210().size()) > 0;
    }

    /**
     * Adds one for the 1010 record expected from July 2012 onwards, so such periods always report
     * content. 1100, 1400 and 1900 entries are not counted.
     */
    protected boolean isBoloco1ContemInformacoes() {
        int total = model.getRegistros1600().size() + model.getRegistros1700().size() + model.getRegistros1601().size();
        if (model.getDataFinal().compareTo(DataHoraFactory.of(2012, 7, 1)) >= 0) {
            total += 1;
        }
        return total > 0;
    }

    /**
     * Counts only the three top-level D maps. Their children do not change the flag.
     */
    protected boolean isBolocoDContemInformacoes() {
        return (getModel().getRegistrosD100().size()
                + getModel().getRegistrosD500().size()
                + getModel().getRegistrosD700().size()) > 0;
    }

    /**
     * True when getRegistro2100drcst returns a non-null record.
     */
    protected boolean isBloco2ContemInformacao() {
        return model.getRegistro2100drcst() != null;
    }
}
