/*
 * Builds the app's main menu on top of MenuBase. In onCreate it fills three inherited lists in
 * matching order: button labels (nombres), forum category strings (nombresForo) and the activity
 * classes each button opens (listaActividades). The idioma string resource selects one of two
 * orderings, which differ only in where beleno, feniclidina, psilocibios and oxidonitroso sit.
 * After that it sets the background, starts a banner and an interstitial ad, sets the title, and
 * adds the forum buttons and the gallery, all only when the inherited vistaPrincipal is not null.
 * The lists are filled first because crearBotonesForo receives them as arguments.
 */
package com.jaltatro.drogas

import android.os.Bundle
import com.framework.informacion.base.MenuBase
import com.google.android.gms.ads.AdSize

/**
 * Declares no fields of its own; nombres, nombresForo, listaActividades and vistaPrincipal are all
 * inherited from MenuBase and written or read in onCreate.
 */
class MenuK() : MenuBase() {
    /**
     * super.onCreate is called first, as Android requires, and before vistaPrincipal and the
     * R.id.rootRelative view are used further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Inglés
        if (getString(R.string.idioma)=="EN") {
            // Holds 42 labels ending with the references entry. The same index in this list,
            // nombresForo and listaActividades names the same topic; for example, index 16 is
            // beleno here, belenoCat in nombresForo and BelenoK in listaActividades, because it
            // sits after GHB in this branch.
            nombres = mutableListOf(getString(R.string.cb), getString(R.string.alcohol), getString(R.string.anfetamina),
            getString(R.string.antidepresivos), getString(R.string.antipsicoticos), getString(R.string.ayahuasca),
            getString(R.string.belladona), getString(R.string.brugmansia), getString(R.string.cafeina),
            getString(R.string.cannabis), getString(R.string.cloroformo), getString(R.string.cocaina), getString(R.string.crack)
            , getString(R.string.dmt), getString(R.string.DOMyDOB), getString(R.string.GHB), getString(R.string.beleno),
            getString(R.string.heroina), getString(R.string.iboga), getString(R.string.ketamina), getString(R.string.krokodile),
            getString(R.string.litio), getString(R.string.lsd), getString(R.string.mandragora), getString(R.string.mda),
            getString(R.string.MDEAyMBDB), getString(R.string.MDMA), getString(R.string.metadona), getString(R.string.metanfetamina),
            getString(R.string.morfina), getString(R.string.oxidonitroso), getString(R.string.ololiuqui), getString(R.string.opio),
            getString(R.string.peyote), getString(R.string.feniclidina), getString(R.string.popper), getString(R.string.psilocibios),
            getString(R.string.salvia), getString(R.string.smartdrugs), getString(R.string.tabaco), getString(R.string.toloache),
            getString(R.string.referencias))
            // Holds 41 entries and stops at toloacheaCat, so no category lines up with the
            // references label at index 41. The other entries must keep the same positions as in
            // nombres.
            nombresForo = mutableListOf(getString(R.string.cbCat), getString(R.string.alcoholCat), getString(R.string.anfetaminaCat),
            getString(R.string.antidepresivosaCat), getString(R.string.antipsicoticosCat), getString(R.string.ayahuascaCat),
            getString(R.string.belladonaCat), getString(R.string.brugmansiaCat), getString(R.string.cafeinaCat),
            getString(R.string.cannabisCat), getString(R.string.cloroformoCat), getString(R.string.cocainaCat), getString(R.string.crackCat)
            , getString(R.string.dmtCat), getString(R.string.DOMyDOBCat), getString(R.string.GHBCat), getString(R.string.belenoCat),
            getString(R.string.heroinaCat), getString(R.string.ibogaCat), getString(R.string.ketaminaCat), getString(R.string.krokodileCat),
            getString(R.string.litioCat), getString(R.string.lsdCat), getString(R.string.mandragoraCat), getString(R.string.mdaCat),
            getString(R.string.MDEAyMBDBCat), getString(R.string.MDMACat), getString(R.string.metadonaCat), getString(R.string.metanfetaminaCat),
            getString(R.string.morfinaCat), getString(R.string.oxidonitrosoCat), getString(R.string.ololiuquiCat), getString(R.string.opioCat),
            getString(R.string.peyoteCat), getString(R.string.feniclidinaCat), getString(R.string.popperCat),
            getString(R.string.psilocibiosCat), getString(R.string.salviaCat), getString(R.string.smartdrugsCat),
            getString(R.string.tabacoCat), getString(R.string.toloacheaCat))
            // These calls append to the end of the inherited list rather than replacing it, so the
            // order of the add calls alone decides which class pairs with each label. Here the
            // last class, ReferenciasK, matches the references label.
            listaActividades.add(CBK::class.java)
            listaActividades.add(AlcoholK::class.java)
            listaActividades.add(AnfetaminaK::class.java)
            listaActividades.add(AntidepresivosK::class.java)
            listaActividades.add(AntipsicoticosK::class.java)
            listaActividades.add(AyahuascaK::class.java)
            listaActividades.add(BelladonaK::class.java)
            listaActividades.add(BrugmansiaK::class.java)
            listaActividades.add(CafeinaK::class.java)
            listaActividades.add(CannabisK::class.java)
            listaActividades.add(CloroformoK::class.java)
            listaActividades.add(CocainaK::class.java)
            listaActividades.add(CrackK::class.java)
            listaActividades.add(DMTK::class.java)
            listaActividades.add(DOMyDOBK::class.java)
            listaActividades.add(GHBK::class.java)
            listaActividades.add(BelenoK::class.java)
            listaActividades.add(HeroinaK::class.java)
            listaActividades.add(IbogaK::class.java)
            listaActividades.add(KetaminaK::class.java)
            listaActividades.add(KrokodileK::class.java)
            listaActividades.add(LitioK::class.java)
            listaActividades.add(LSDK::class.java)
            listaActividades.add(MandragoraK::class.java)
            listaActividades.add(MDAK::class.java)
            listaActividades.add(MDEAyMBDBK::class.java)
            listaActividades.add(MDMAK::class.java)
            listaActividades.add(MetadonaK::class.java)
            listaActividades.add(MetanfetaminaK::class.java)
            listaActividades.add(MorfinaK::class.java)
            listaActividades.add(OxidoNitrosoK::class.java)
            listaActividades.add(OloliuquiK::class.java)
            listaActividades.add(OpioK::class.java)
            listaActividades.add(PeyoteK::class.java)
            listaActividades.add(FenciclidinaK::class.java)
            listaActividades.add(PopperK::class.java)
            listaActividades.add(PsilocibiosK::class.java)
            listaActividades.add(SalviaK::class.java)
            listaActividades.add(SmartDrugsK::class.java)
            listaActividades.add(TabacoK::class.java)
            listaActividades.add(ToloacheK::class.java)
            listaActividades.add(ReferenciasK::class.java)
        }
        //Castellano
        else {
            // The Spanish ordering holds the same 42 labels with four moved: beleno goes to index
            // 6 (after ayahuasca), feniclidina to 16, psilocibios to 19 (after heroina) and
            // oxidonitroso to 34 (after opio). All other entries keep their relative order.
            nombres = mutableListOf(getString(R.string.cb), getString(R.string.alcohol), getString(R.string.anfetamina),
                getString(R.string.antidepresivos), getString(R.string.antipsicoticos), getString(R.string.ayahuasca),
                getString(R.string.beleno), getString(R.string.belladona), getString(R.string.brugmansia),
                getString(R.string.cafeina), getString(R.string.cannabis), getString(R.string.cloroformo),
                getString(R.string.cocaina), getString(R.string.crack),  getString(R.string.dmt), getString(R.string.DOMyDOB),
                getString(R.string.feniclidina), getString(R.string.GHB), getString(R.string.heroina), getString(R.string.psilocibios),
                getString(R.string.iboga), getString(R.string.ketamina), getString(R.string.krokodile), getString(R.string.litio),
                getString(R.string.lsd), getString(R.string.mandragora), getString(R.string.mda), getString(R.string.MDEAyMBDB),
                getString(R.string.MDMA), getString(R.string.metadona), getString(R.string.metanfetamina), getString(R.string.morfina),
                getString(R.string.ololiuqui), getString(R.string.opio), getString(R.string.oxidonitroso), getString(R.string.peyote),
                getString(R.string.popper), getString(R.string.salvia), getString(R.string.smartdrugs), getString(R.string.tabaco),
                getString(R.string.toloache), getString(R.string.referencias))
            // Mirrors the Spanish label order entry by entry, with 41 categories and none for the
            // references label at index 41.
            nombresForo = mutableListOf(getString(R.string.cbCat), getString(R.string.alcoholCat), getString(R.string.anfetaminaCat),
                getString(R.string.antidepresivosaCat), getString(R.string.antipsicoticosCat), getString(R.string.ayahuascaCat),
                getString(R.string.belenoCat), getString(R.string.belladonaCat), getString(R.string.brugmansiaCat),
                getString(R.string.cafeinaCat), getString(R.string.cannabisCat), getString(R.string.cloroformoCat),
                getString(R.string.cocainaCat), getString(R.string.crackCat), getString(R.string.dmtCat), getString(R.string.DOMyDOBCat),
                getString(R.string.feniclidinaCat), getString(R.string.GHBCat), getString(R.string.heroinaCat),
                getString(R.string.psilocibiosCat), getString(R.string.ibogaCat), getString(R.string.ketaminaCat), getString(R.string.krokodileCat),
                getString(R.string.litioCat), getString(R.string.lsdCat), getString(R.string.mandragoraCat), getString(R.string.mdaCat),
                getString(R.string.MDEAyMBDBCat), getString(R.string.MDMACat), getString(R.string.metadonaCat),
                getString(R.string.metanfetaminaCat), getString(R.string.morfinaCat), getString(R.string.ololiuquiCat), getString(R.string.opioCat),
                getString(R.string.oxidonitrosoCat), getString(R.string.peyoteCat), getString(R.string.popperCat),
                getString(R.string.salviaCat), getString(R.string.smartdrugsCat), getString(R.string.tabacoCat), getString(R.string.toloacheaCat))
            // Mirrors the Spanish label order; for example, BelenoK is the seventh class, index 6,
            // matching beleno. A topic added or moved in either branch needs the same change in
            // all three lists of that branch.
            listaActividades.add(CBK::class.java)
            listaActividades.add(AlcoholK::class.java)
            listaActividades.add(AnfetaminaK::class.java)
            listaActividades.add(AntidepresivosK::class.java)
            listaActividades.add(AntipsicoticosK::class.java)
            listaActividades.add(AyahuascaK::class.java)
            listaActividades.add(BelenoK::class.java)
            listaActividades.add(BelladonaK::class.java)
            listaActividades.add(BrugmansiaK::class.java)
            listaActividades.add(CafeinaK::class.java)
            listaActividades.add(CannabisK::class.java)
            listaActividades.add(CloroformoK::class.java)
            listaActividades.add(CocainaK::class.java)
            listaActividades.add(CrackK::class.java)
            listaActividades.add(DMTK::class.java)
            listaActividades.add(DOMyDOBK::class.java)
            listaActividades.add(FenciclidinaK::class.java)
            listaActividades.add(GHBK::class.java)
            listaActividades.add(HeroinaK::class.java)
            listaActividades.add(PsilocibiosK::class.java)
            listaActividades.add(IbogaK::class.java)
            listaActividades.add(KetaminaK::class.java)
            listaActividades.add(KrokodileK::class.java)
            listaActividades.add(LitioK::class.java)
            listaActividades.add(LSDK::class.java)
            listaActividades.add(MandragoraK::class.java)
            listaActividades.add(MDAK::class.java)
            listaActividades.add(MDEAyMBDBK::class.java)
            listaActividades.add(MDMAK::class.java)
            listaActividades.add(MetadonaK::class.java)
            listaActividades.add(MetanfetaminaK::class.java)
            listaActividades.add(MorfinaK::class.java)
            listaActividades.add(OloliuquiK::class.java)
            listaActividades.add(OpioK::class.java)
            listaActividades.add(OxidoNitrosoK::class.java)
            listaActividades.add(PeyoteK::class.java)
            listaActividades.add(PopperK::class.java)
            listaActividades.add(SalviaK::class.java)
            listaActividades.add(SmartDrugsK::class.java)
            listaActividades.add(TabacoK::class.java)
            listaActividades.add(ToloacheK::class.java)
            listaActividades.add(ReferenciasK::class.java)
        }
        // These three strings feed only the single forum button placed by ponerBotonForoR below.
        // That call receives nombreDeTema twice and categoria once, and crearBotonesForo receives
        // appName.
        var nombreDeTema = ""+getString(R.string.foroDrogas)
        var appName = ""+getString(R.string.app_name)
        var categoria = ""+getString(R.string.foroDrogasCat)
        // Copying the inherited property into a local gives the null check a stable value that
        // Kotlin can smart-cast to non-null for every call inside the block.
        var vistaPrincipal = vistaPrincipal
        // When vistaPrincipal is null, none of the background, ads, title, buttons or gallery are
        // set up. The lists above are still filled.
        if (vistaPrincipal != null) {
            vistaPrincipal.setBackgroundResource(R.drawable.fondomenu)
            // The banner is attached to vistaPrincipal with the ad unit id from codigo_publicidad.
            // AdSize.SMART_BANNER lets the Google Mobile Ads banner take its size from the screen
            // width.
            inicializarPublicidadBanner(vistaPrincipal,resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            // The interstitial uses its own ad unit id, codigo_publicidad_intersticial, separate
            // from the banner's.
            inicializarPublicidadIntersticial(resources.getString(R.string.codigo_publicidad_intersticial))
            ponerTitulo(vistaPrincipal,
                getString(R.string.menu),R.color.menu_color_titulo)
            // Receives both parallel lists, with the activity classes in listaActividades
            // inherited rather than passed in, plus the app name, ForoXK as the forum screen class
            // and the mito_foro drawable. Because the three lists were filled in matching order
            // above, each generated button gets a label and a category from the same index.
            crearBotonesForo(
                true,vistaPrincipal, nombres, nombresForo, null,
                R.color.menu_color_text_boton,appName, ForoXK::class.java,
                R.drawable.mito_foro,  5, 1)
            // Unlike the calls above, which work on vistaPrincipal, this one and the gallery below
            // look up R.id.rootRelative afresh and pass it in. This button uses the same text
            // color and forum screen class as the topic buttons, with the topic name and forum
            // category read earlier.
            ponerBotonForoR(findViewById(R.id.rootRelative), nombreDeTema,null,
                R.color.menu_color_text_boton,ForoXK::class.java,appName,categoria,nombreDeTema)
            // Adds the gallery to the same rootRelative view with the menu button text color. It
            // is the last step, so it runs only after the title and every button have been added.
            ponerGalleryR(findViewById(R.id.rootRelative),R.color.menu_color_text_boton)
        }
    }
}
