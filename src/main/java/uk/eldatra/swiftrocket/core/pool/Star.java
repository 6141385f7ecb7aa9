package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.w;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.TaggedValue;

public class Star extends PhysicsBody implements w.a_2 {
    private static final String TAG = "b";
    private g sparkle;
    private EffectWrapper glow;
    private n scoreRegion;
    private float radius;
    private boolean growing = true;
    private boolean collected = false;

    public Star() {

        sparkle = new g(AssetLoader.getAnimation("particles/starEffect.p"));

        scoreRegion = AssetLoader.getAtlas("playAssets.atlas").a("score");

    }


    private void pulse(float delta) {

        if (radius >= 20) {
            growing = false;
        }

        if (radius <= 16) {
            growing = true;
        }

        if (radius <= 20 && growing) {
            radius = radius + (5 * delta);
            applyRadius(radius);
        }

        if (radius >= 16 && !growing) {
            radius = radius - (5 * delta);
            applyRadius(radius);
        }
    }

    public static w<Star> pool() {
        return new w<Star>() {
            @Override
            protected Star b() {
                return new Star();
            }
        };
    }

    private void applyRadius(float radius) {
        ((Fixture) body.g().c()).a().a((radius / 2) / 20);
    }

    @Override
    public void a() {

    }

    public void update(float delta) {

        float centreX = body.a().d * 20;
        float centreY = body.a().e * 20;

        glow.update(centreX, centreY, delta);

        pulse(delta);
    }



    public void draw(l batch) {

        glow.draw(batch);


        j pos = body.a();

        batch.a(1f, 1f, 1f, 0.8f);
        batch.a(scoreRegion,
                pos.d * 20 - (radius / 2),
                pos.e * 20 - (radius / 2),
                radius / 2,
                radius / 2,
                radius,
                radius,
                1f,
                1f,
                0f);

        batch.a(1f, 1f, 1f, 1f);

    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean spawn(World world, float x, float y, float velocityY) {

        collected = false;
        growing = true;

        if (glow == null) {
            glow = new EffectWrapper(sparkle, x * 20, y * 20);
        } else {
            glow.setPosition(x * 20, y * 20);
        }

        com.badlogic.gdx.physics.box2d.a_2 bDef =  StarPhysics.bodyDef;
        bDef.b.a(x, y);

        body = world.a(bDef);
        body.a(0.0f, velocityY);
        body.a(this);
        body.a(StarPhysics.fixtureDef).a(new TaggedValue(1, this));

        radius = com.badlogic.gdx.math.d.a(16.0f, 20.0f);

        applyRadius(radius);

        return true;
    }

    public void shrink(float delta) {

        float centreX = body.a().d * 20;
        float centreY = body.a().e * 20;

        glow.update(centreX, centreY, delta);

        if (radius > 0) {
            radius = radius - (20 * delta);
            applyRadius(radius);
        }
    }

    public boolean isCollected() {
        return collected;
    }

    public EffectWrapper getGlow() {
        return glow;
    }
}
