// Runs inside gmavenplus (phase generate-sources). Vars bound by gmavenplus: project, session, log.
// 1) unzip every AAR dependency to target/aars/<groupId>/<artifactId>/
// 2) make Maven treat each AAR as its classes.jar (compile/test class paths, javac, kotlinc, surefire)
// 3) patch library resources for Debian's aapt (v1), run aapt over app res + library res,
//    generating R.java for the app and every library package, and target/<finalName>.ap_
// 4) write com/android/tools/test_config.properties for Robolectric.
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def jarHandler = session.container.lookup(org.apache.maven.artifact.handler.ArtifactHandler, 'jar')

def unzip = { File zip, File dest ->
    def zf = new ZipFile(zip)
    try {
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                out.withOutputStream { os -> zf.getInputStream(e).withStream { is -> os << is } }
            }
        }
    } finally { zf.close() }
}

// aapt v1 rejects a few things that AGP's aapt2 accepts in modern AARs
def patchRes = { File res ->
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def dir = f.parentFile.name
        String t = f.getText('UTF-8'), o = t
        if (dir.startsWith('values')) {
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')              // <id> tag is aapt2-only
            t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')         // re-declared android: attrs
            t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        } else if (dir.startsWith('layout')) {
            t = t.replace('"@id/', '"@+id/')                                                          // forward @id refs
        }
        if (t != o) f.setText(t, 'UTF-8')
    }
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}")
    def stamp = new File(dir, '.unpacked-' + a.file.name)
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) patchRes(res)
        stamp.text = ''
    }
    def classesJar = new File(dir, 'classes.jar')
    def libs = new File(dir, 'libs')
    if (libs.isDirectory() && libs.list().any { it.endsWith('.jar') })
        log.warn("AAR ${a} has libs/*.jar which are NOT on the class path")
    a.file = classesJar
    a.artifactHandler = jarHandler
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) {
            resDirs << res
            def m = new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/
            if (m.find()) packages << m.group(1)
        }
    }
}

// the class path, for checking single files with javac
new File(target, 'cp.txt').text = project.compileClasspathElements.join(File.pathSeparator)

// ---- aapt ----
def aapt = project.properties['android.aapt'] ?: 'aapt'
def frameworkRes = project.properties['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
// stand-ins in stubs/ are compiled with the app
['stubs/libs', 'stubs/servers'].each { project.addCompileSourceRoot(new File(project.basedir, it).path) }
def assets = new File(project.basedir, 'src/main/assets')
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, project.build.finalName + '.ap_')
genDir.deleteDir(); genDir.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]          // first -S wins on conflicts
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
packages += (project.properties['android.extraPackages'] ?: '').tokenize(',')   // stand-in libraries' R
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
log.info("aapt: ${resDirs.size()} library res dirs, packages ${packages.size()}")
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = p.inputStream.getText('UTF-8')
if (p.waitFor() != 0) { log.error(out); throw new IllegalStateException('aapt failed') }
if (out.trim()) log.debug(out)
project.addCompileSourceRoot(genDir.path)

// ---- Robolectric build-system API (read by org.robolectric.internal.DefaultManifestFactory) ----
def cfgDir = new File(project.build.testOutputDirectory, 'com/android/tools')
cfgDir.mkdirs()
def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
new File(cfgDir, 'test_config.properties').withWriter('ISO-8859-1') { w ->
    def props = new Properties()
    props['android_merged_manifest'] = manifest.absolutePath
    props['android_resource_apk'] = apk.absolutePath
    props['android_custom_package'] = pkg
    props.store(w, 'generated by build/android-aar.groovy')
}
