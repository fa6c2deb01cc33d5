/*
 * Finds every concrete implementation of InterfaceModuloFuncionalidadeDesktop by scanning the
 * classpath, creates one object of each into a shared list, and answers menu-call lookups and
 * patch collection from that list. The single instance builds the list lazily on first use in the
 * synchronized carregarModuloFuncionalidades, so later calls reuse the same module objects.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;

/**
 * Singleton.
 */
public class ProgramaDesktop
{
    /**
     * Null until the first scan; afterwards holds one object per module class that could be
     * instantiated, and it is never rebuilt.
     */
    private List<InterfaceModuloFuncionalidadeDesktop> interfaces;

    private static final ProgramaDesktop instance = new ProgramaDesktop();

    private ProgramaDesktop()
    {
        // padrão singleton.
    }

    public static ProgramaDesktop getInstance()
    {
        return instance;
    }

    public ChamadaMenu get(final int codigoChamada)
            throws UnicoMensagemUsuarioException
    {
        this.carregarModuloFuncionalidades();

        // Asks every loaded module, active or not, and returns the first non-null ChamadaMenu;
        // null means no module answered for the code.
        for (InterfaceModuloFuncionalidadeDesktop intefaceModuloFuncionalidadeDesktop : this.getInterfaces())
        {
            ChamadaMenu programa = intefaceModuloFuncionalidadeDesktop
                    .getPrograma(codigoChamada);
            if (programa != null)
            {
                return programa;
            }
        }

        return null;
    }
    
    public List<PatchModel> carregarPatchs()
    {
        List<PatchModel> patchModels = new ArrayList<>();

        for (InterfaceModuloFuncionalidadeDesktop intefaceModuloFuncionalidadeDesktop : this.getInterfaces())
        {
            // Only active modules contribute, each appending its patches into the same list.
            if (intefaceModuloFuncionalidadeDesktop.isAtivo())
            {
                intefaceModuloFuncionalidadeDesktop.carregarPatchs(patchModels);
            }
        }

        return patchModels;
    }
    

    private List<InterfaceModuloFuncionalidadeDesktop> getInterfaces()
    {
        this.carregarModuloFuncionalidades();
        return this.interfaces;
    }

    /**
     * Synchronized so that concurrent first calls scan and instantiate only once; the null check
     * turns every later call into a no-op.
     */
    synchronized void carregarModuloFuncionalidades()
    {
        if (this.interfaces == null)
        {
            // The scan prefix comes from CompatibilidadeMacOs.IIiiIiiiiIIii, and 5 >> 3 is 0, so
            // an empty Scanner array is passed.
            Reflections reflections = new Reflections(CompatibilidadeMacOs
                    .IIiiIiiiiIIii(""), new Scanner[5 >> 3]);
            java.util.Set<Class<? extends InterfaceModuloFuncionalidadeDesktop>> classes = reflections
                    .getSubTypesOf(InterfaceModuloFuncionalidadeDesktop.class);
            this.interfaces = classes.stream()
                    .filter(classe -> !classe.isInterface())
                    .map(c -> {
                        try
                        {
                            return (InterfaceModuloFuncionalidadeDesktop) c
                                    .newInstance();
                        }
                        catch (Throwable e)
                        {
                            // A class that cannot be instantiated, such as one without an
                            // accessible no-argument constructor, is logged and mapped to null,
                            // then filtered out so the other modules still load.
                            UnicoTratamentoExcecao.logar(e);
                            return null;
                        }
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
    }
}
